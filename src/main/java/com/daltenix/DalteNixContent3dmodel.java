/*
 * Builds a 3D model content item whose drawing, updates and touch handling are passed to native
 * code. It loads either from local paths (given directly, or under the on-device collection root)
 * or by downloading the model, its textures and an optional materials file into a per-content
 * cache folder. For downloads, parallel lists are filled in the order model, textures, materials.
 * downloadResources then starts one downloader per entry, each measuring its file size before
 * fetching it. ModelDownlaodProgressHandler receives the callbacks, sums bytes into a progress
 * fraction, and queues texture and model preloads on one static thread shared by every instance;
 * the model preload waits for the materials file when one is listed.
 */
package com.daltenix;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import cc.openframeworks.OFAndroid;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link DalteNixContent} subclass for displaying 3D models.
 */
@SuppressWarnings("unused")
public class DalteNixContent3dmodel extends DalteNixContent
{
    /**
     * Compared with mNumFilesDownloaded to detect completion, and with mNumFilesWithSizeDetermined
     * to decide when a progress fraction can be computed.
     */
    public int mNumFilesToDownload;
    public int mNumFilesDownloaded;
    /**
     * Byte totals are ints updated under a lock on the content; each reported file size is cast to
     * int when added.
     */
    public int mTotalBytesToDownload = 0;
    public int mTotalBytesDownloaded = 0;
    public int mNumFilesWithSizeDetermined = 0;
    public HandlerThread mHandlerThread;
    public Handler mModelDownloadHandler;
    /**
     * Set when a materials file is queued, and cleared by the materials download callback.
     */
    public boolean mWaitForMTL = false;
    /**
     * Set by the model callback when the model arrives while materials are still pending, so the
     * materials callback knows to preload it.
     */
    public boolean mIsModelAvailable = false;
    /**
     * Index of the model entry in mFilesToDownload and mOriginalFilenames; the model is always
     * queued first, so it is 0.
     */
    public int mModelID;

    /**
     * Each entry holds the remote URL, the local cache path and a ResourceType value; a
     * downloader's resource id follows its position in this list.
     */
    public ArrayList<Pair3<URL,String,Integer>> mFilesToDownload;
    /**
     * Runs parallel to mFilesToDownload: it holds the model's local path for the model and
     * materials entries, and the JSON key for each texture entry.
     */
    public ArrayList<String> mOriginalFilenames;

    public DalteNixContentDownloadProgressHandler mProgressHandler;

    private native long createNative3dmodelContent();
    private native void drawNative3dmodelContentWithItemPose(float[] pose, float[] projection, int modelViewId);
    private native void updateNativeContent3dmodelAttribs();
    private native void updateNative3dmodelContent();
    private native void destroyNative3dmodelContent();
    private native void preloadModel(String url);
    private native void preloadModelTexture(String url, String key);
    private native void setNativeTouchEvent(int event);

    /**
     * Local model path: the given uri, or the cache path of the model file when downloading.
     */
    public String mContentUri; 
    /**
     * Starts below zero so the first computed fraction is always posted.
     */
    public double mLastPostedPercent = -1.0;

    // This HandlerThread is shared by all the 3D model contents to preload their resources
    public static HandlerThread modelLoadHandlerThread;
    /**
     * Created lazily only by the download path; the local-path constructors never create it.
     */
    public static Handler modelLoadHandler;

    static {
        // Started once at class load, so its looper exists before any instance builds a handler on
        // it.
        modelLoadHandlerThread = new HandlerThread("ModelLoadHandler");
        modelLoadHandlerThread.start();
    }

    /**
     * Tags stored as the third element of each download entry and compared in onDownloadFinished
     * to choose how a finished file is preloaded.
     */
    public class ResourceType
    {
        public static final int TYPE_UNKNOWN = -1;
        public static final int TYPE_TEXTURE = 0;
        public static final int TYPE_MTL = 1;
        public static final int TYPE_MODEL = 2;
    }

    /**
     * An empty texture map is passed, so only the model at uri is set up.
     */
    public DalteNixContent3dmodel(String uri)
    {
        super();
        mStatus = 0;
        HashMap<String, String> textureFilenameMap = new HashMap<String, String>();
        createContentFromPath(uri, textureFilenameMap);
    }
    
    public DalteNixContent3dmodel(String uri, HashMap<String, String>textures)
    {
        super();
        mStatus = 0;
        createContentFromPath(uri, textures);
    }

    /**
     * A model_url beginning with "media" is loaded locally with nothing downloaded; for example
     * "media/robot.obj" becomes collectionsRoot + "/media/robot.obj". Any other value goes to the
     * download path.
     */
    public DalteNixContent3dmodel(JSONObject contentJSONDescription) throws CraftARSDKException {
        super(contentJSONDescription); 
        String uri = contentJSONDescription.optString("model_url");
        if (uri.startsWith("media")){
            uri = DalteNixOnDeviceCollectionManager.Instance().collectionsRoot+"/"+uri;
            HashMap<String, String>textures = new HashMap<String, String>();
            JSONObject texturesMap = contentJSONDescription.optJSONObject("textures");
            if (texturesMap != null){
                Iterator<String> iter = texturesMap.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        // A failing entry is logged and skipped, and the remaining textures are
                        // still added.
                        String fileName = texturesMap.getString(key);
                        if (fileName.startsWith("media")){
                            fileName = DalteNixOnDeviceCollectionManager.Instance().collectionsRoot+"/"+fileName;
                        }
                        textures.put(key, fileName);
                    } catch (JSONException e) {
                        CLog.e("Error loading texture " + key);
                        e.printStackTrace();
                    }
                }
                CLog.i("Finished adding textures to list");
            }
            else{
                CLog.e("Unable to parse 3dmodel content textures");
            }
            // Texture values that do not start with "media" are passed on as they are.
            createContentFromPath(uri, textures); 
        } else {
            createContentFromJSONObject(contentJSONDescription);
        }
    }

    /**
     * Prepares a private preloader thread, the shared load handler, empty lists and a cache folder
     * named after mUUID, then queues the files and starts downloading before the native content is
     * created.
     */
    private void createContentFromJSONObject(JSONObject contentJSONDescription) throws CraftARSDKException
    {
        CLog.d("Creating content from json object");

        mStatus = 0;

        mHandlerThread = new HandlerThread("preloader");
        mHandlerThread.start();
        mModelDownloadHandler = new Handler(mHandlerThread.getLooper());

        // Shared handler on the model load thread, used to preload the content.
        if (modelLoadHandler == null) {
            modelLoadHandler = new Handler(modelLoadHandlerThread.getLooper());
        }

        mNumFilesToDownload = 0;
        mNumFilesDownloaded = 0;
        mFilesToDownload = new ArrayList<Pair3<URL, String, Integer>>();
        mOriginalFilenames = new ArrayList<String>();

        // With no data directory, creation stops with CraftARSDKException before anything is
        // queued.
        String baseDir = OFAndroid.getAppDataDirectory();

        if (baseDir != null) {

            CLog.i("Base dir is : " + baseDir);

            // Retrieve the models from this cache folder
            String cacheDir = baseDir + "/cache/" + mUUID;
            File modelsCache = new File(cacheDir);

            if (!modelsCache.exists()){
                modelsCache.mkdirs();
            }

            // The model must be queued first: this sets mContentUri before the materials entry
            // copies it, and makes mModelID 0.
            addModelToDownloadList(cacheDir, contentJSONDescription);
            addTexturesToDownloadList(cacheDir, contentJSONDescription);
            addMtlToDownloadList(cacheDir, contentJSONDescription);

            // Downloads start before mNativeContentPtr is assigned, which happens only after
            // downloadResources returns.
            downloadResources();

            mNativeContentPtr = createNative3dmodelContent();
        } else {
            CLog.e("Unable to access to the data directory. Please, check that you don't have the SDCard mounted somewhere else!");
            throw new CraftARSDKException(0, "Cannot download content: SD Card is mounted to another device.");
        }
    }

    private void addModelToDownloadList(String cacheDir, JSONObject contentJSONDescription) throws CraftARSDKException{

        String modelName = contentJSONDescription.optString("model_url");
        if(modelName.length() > 0){
            try {
                // Add model filename to download list
                URL fileURL = new URL(modelName);
                int pos = modelName.lastIndexOf("/");
                modelName = modelName.substring(pos + 1, modelName.length());

                // Only the last extension is removed, so "robot.obj.zip" becomes "robot.obj".
                if (modelName.endsWith(".gz") || modelName.endsWith(".zip")) {
                    pos = modelName.lastIndexOf(".");
                    modelName = modelName.substring(0, pos);
                }

                String filename = cacheDir + "/" + modelName;
                mContentUri = filename;
                mIsModelAvailable = false;
                mFilesToDownload.add(new Pair3<URL, String, Integer>(fileURL, filename, ResourceType.TYPE_MODEL));
                mOriginalFilenames.add(mContentUri);
                mModelID = mFilesToDownload.size() - 1;

                mNumFilesToDownload++;
            } catch (Exception e) {
                throw new CraftARSDKException(0, "3Dmodel could not be loaded : " + e.getMessage());
            }
        }else{
            throw new CraftARSDKException(0, "3Dmodel content has no model_url field");
        }
    }

    /**
     * optString gives an empty string for a missing "mtl" key, so nothing is queued and
     * mWaitForMTL stays false.
     */
    private void addMtlToDownloadList(String cacheDir, JSONObject contentJSONDescription) throws CraftARSDKException{
        String mtlName = contentJSONDescription.optString("mtl");
        if(mtlName != null && mtlName.length() > 0){

            try {
                // Add materials filename to download list
                URL furl = new URL(mtlName);
                int pos = mtlName.lastIndexOf("/");
                mtlName = mtlName.substring(pos + 1, mtlName.length());
                String filename = cacheDir + "/" + mtlName;

                mFilesToDownload.add(new Pair3<URL, String, Integer>(furl, filename, ResourceType.TYPE_MTL));
                // Adding an entry here too keeps both lists the same length, so ids index them
                // alike.
                mOriginalFilenames.add(mContentUri);

                // The model is preloaded only once the materials file is available
                mWaitForMTL = true;
                mNumFilesToDownload++;

            } catch (Exception e) {
                e.printStackTrace();
                throw new CraftARSDKException(0, "Materials file could not be loaded:" + e.getMessage());
            }
        }
    }

    /**
     * Each texture key is renamed: "wood.png" gives extension ".png" and base "wood", stored as
     * the MD5 hex of "wood" plus ".png". The JSON value is the download URL. A key with no dot
     * makes substring(-1) throw, so that texture is logged and skipped.
     */
    private void addTexturesToDownloadList(String cacheDir, JSONObject contentJSONDescription){
        CLog.i("Parsing textures");
        JSONObject texturesMap = contentJSONDescription.optJSONObject("textures");
        if (texturesMap != null){
            Iterator<?> iter = texturesMap.keys();
            while (iter.hasNext()) {
                Object key = iter.next();
                try {
                    // Extract extension from original key value
                    String onDeviceTextureName = (String) key;
                    int pos = onDeviceTextureName.lastIndexOf(".");
                    String extension = onDeviceTextureName.substring(pos, onDeviceTextureName.length());
                    pos = onDeviceTextureName.lastIndexOf(".");

                    // Extract new filename from md5
                    onDeviceTextureName = onDeviceTextureName.substring(0, pos);
                    onDeviceTextureName = getMD5(onDeviceTextureName);
                    onDeviceTextureName = onDeviceTextureName + extension;

                    CLog.i("md5 of" + (String)key + ": " + onDeviceTextureName);

                    String fileName = texturesMap.getString((String) key);
                    URL furl = new URL(fileName);
                    Pair3<URL, String, Integer> rPair = new Pair3<URL, String, Integer>(furl, cacheDir + "/" + onDeviceTextureName, ResourceType.TYPE_TEXTURE);

                    mFilesToDownload.add(rPair);
                    // The JSON key is kept so the preload can pass it to native code along with
                    // the cached path.
                    mOriginalFilenames.add((String) key);

                    mNumFilesToDownload++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CLog.i("Finished adding textures to list");
        }
        else{
            CLog.e("Unable to parse 3dmodel content textures");
        }
    }

    /**
     * Each entry gets a downloader with its own looper. The first loop posts computeSize to every
     * downloader; the second posts startDownloading. A handler runs messages in post order, so
     * each file's size request precedes its download. IO errors in either step are only printed.
     */
    private void downloadResources(){
        ArrayList<Pair<ResourceDownloader, Handler>> dlQueue =
                new ArrayList<Pair<ResourceDownloader, Handler>>();
        // Ids count up in list order; callbacks use them to index mFilesToDownload and
        // mOriginalFilenames.
        int resourceId = 0;
        for (final Pair3<URL,String, Integer> resourcePair : mFilesToDownload)
        {
            try {
                URL fileURL = resourcePair.first;
                String fileName = resourcePair.second;
                int resourceType = resourcePair.third;
                
                // One download thread per resource.
                ModelDownlaodProgressHandler dowloaderProgressHandler = new ModelDownlaodProgressHandler(this);
                final ResourceDownloader dl = new ResourceDownloader(resourceType, resourceId, fileURL, fileName, dowloaderProgressHandler);
                
                dl.start();
                final Handler dlHandler = new Handler(dl.getLooper());

                dlQueue.add(new Pair<ResourceDownloader, Handler>(dl,dlHandler));

                dlHandler.post(new Runnable() {
                    @Override
                    public void run(){
                        try {
                            dl.computeSize();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                resourceId++;
                
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        for (final Pair<ResourceDownloader, Handler> dlPair : dlQueue)
        {
            try {
                dlPair.second.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlPair.first.startDownloading();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }

    /**
     * Local-path setup with no download: textures are preloaded at once on the calling thread,
     * keyed by map key, and status goes straight to 1.
     */
    private void createContentFromPath(String uri, HashMap<String, String> textureFilenameMap)
    {
        CLog.d("Creating content3dmodel from path" + uri);
        mType = DalteNixContentBase.ContentType.CONTENT_TYPE_3DMODEL;
        mContentUri = uri;
        mNativeContentPtr = createNative3dmodelContent();
        for (Map.Entry<String, String> entry: textureFilenameMap.entrySet()){
            preloadModelTexture(entry.getValue(), entry.getKey());
        }
        mStatus = 1;
        mNumFilesToDownload = 0;;
        mNumFilesDownloaded = 0;
    }

    @Override
    public void update()
    {
        updateNative3dmodelContent();
    }

    /**
     * Records 3 on success or 4 on failure, and calls onContentLoaded in both cases.
     */
    @Override
    public void contentLoadFinalized(boolean succeded)
    {
        CLog.i("Content load finalized with result : " + succeded);
        if(succeded){
            mStatus = 3;
        }
        else{
            mStatus = 4;
        }

        if (mProgressHandler != null) {
            mProgressHandler.onContentLoaded(this);
        }
    }

    @Override
    public void updateContentAttributes()
    {
        updateNativeContent3dmodelAttribs();
    }

    @Override
    public void drawWithItemPose(float[] pose, float[] projection, int matrixID)
    {
        drawNative3dmodelContentWithItemPose(pose, projection, matrixID);
    }

    /**
     * Zeroing the pointer ensures the native content is destroyed at most once.
     */
    @Override
    public void finalize()
    {
        if (mNativeContentPtr != 0) {
            destroyNative3dmodelContent();
            mNativeContentPtr = 0;
        }
    }

    /**
     * Hashes the UTF-8 bytes and formats the digest as a positive number padded to 40 hex digits.
     * A 128-bit MD5 value needs at most 32 digits, so the result always has at least eight leading
     * zeros.
     */
    private String getMD5(String toBeEncoded) throws UnsupportedEncodingException, NoSuchAlgorithmException{
        String resultString = "";
        byte[]  originalData = toBeEncoded.getBytes("UTF-8");
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(originalData);
        resultString = String.format("%040x", new BigInteger(1, digest));
        return resultString;
    }
    
    /**
     * One instance per downloader; its callbacks arrive on downloader threads, and counter updates
     * lock the parent content.
     */
    public class ModelDownlaodProgressHandler implements ResourceDownloader.DownloadProgressHandler {
        public DalteNixContent3dmodel mParentContent;
        
        public ModelDownlaodProgressHandler(DalteNixContent3dmodel parent) {
            mParentContent = parent;
        }

        
        @Override
        public void onDownloadProgress(int reoruceId, int progress)
        {
            // Bytes are counted even before all sizes are known, so the total already includes
            // earlier progress when the last size arrives.
            synchronized (mParentContent) {
                mTotalBytesDownloaded += progress;
                if (mNumFilesWithSizeDetermined < mNumFilesToDownload){
                    // Progress cannot be computed until all the file sizes
                    // have been determined.
                    return;
                }
            }
            if (mProgressHandler != null) {
                
                // The fraction runs from 0 to 1 and is rounded to four decimals: 1234 of 5000
                // bytes gives 0.2468. The next post then needs a value above 0.2518.
                double percent = Math.round(((double)mTotalBytesDownloaded / mTotalBytesToDownload) * 10000) / 10000.0;
                if (mLastPostedPercent + 0.005 < percent) {
                    mParentContent.mProgressHandler.onDownloadProgress(mParentContent, percent);
                    mLastPostedPercent = percent;
                }
            }
        }

        @Override
        public void onFileSizeDetermined(int resourceId, long filesize)
        {
            synchronized (mParentContent) {
                mTotalBytesToDownload += (int)filesize;
                mNumFilesWithSizeDetermined++;
                CLog.d("File size determined for id:" + resourceId + ", size=" + filesize);
            }  
            
        }

        @Override
        public void onDownloadFinished(int resourceType, final int id, final URL resourceURL, boolean success)
        {
            
            
            // Once mStatus is 4, later callbacks, even successful ones, take the failure branch
            // and report failure again.
            if (success && mStatus != 4){
                CLog.i("Finished downloading " + resourceURL.toString());
                boolean allDownloaded;
                synchronized (mParentContent) {
                    mNumFilesDownloaded++;
                    // The increment and the comparison happen under one lock, so no two callbacks
                    // see the same count.
                    allDownloaded = mNumFilesDownloaded >= mNumFilesToDownload;
                }
                // The texture is preloaded on the shared load thread, using the cached path and
                // JSON key stored at this id.
                if (resourceType == ResourceType.TYPE_TEXTURE) {
                    // Preload the texture on the shared model load thread.
                    modelLoadHandler.post(new Runnable() {

                        @Override
                        public void run(){
                            String textureKey = mOriginalFilenames.get(id);
                            CLog.i("Preloading texture with key : " + textureKey + " from : " + mFilesToDownload.get(id).second);
                            preloadModelTexture(mFilesToDownload.get(id).second, textureKey);
                        }
                    });
                }
                else if (resourceType == ResourceType.TYPE_MTL){
                    // Model and materials may finish in either order. If the model came first, it
                    // set mIsModelAvailable, so the model is preloaded here. If the materials come
                    // first, the flag is cleared but nothing is queued; the model branch then
                    // preloads directly because mWaitForMTL is false.
                    boolean loadModel = false;
                    synchronized (mParentContent)
                    {
                        // Model preloading was waiting for the materials file
                        if(mWaitForMTL) {
                            mWaitForMTL = false;
                            loadModel = true;
                        }
                    }
                    // If the model is ready, then we load the model
                    if(loadModel && mIsModelAvailable) {
                        modelLoadHandler.post(new Runnable() {

                            @Override
                            public void run(){
                                // Uses mModelID rather than id, since id here refers to the
                                // materials entry.
                                preloadModel(mOriginalFilenames.get(mModelID));
                            }
                        });
                    }
                }
                else if (resourceType == ResourceType.TYPE_MODEL) {
                    // While materials are pending, the model is only marked available and not
                    // preloaded.
                    boolean loadMTLModel = false;
                    synchronized (mParentContent)
                    {
                        // The model cannot be preloaded before the mtl file,
                        // so we mark that the model is available for preloading
                        if(mWaitForMTL) {
                            mIsModelAvailable = true;
                            loadMTLModel = true;
                        }
                    }
                    // If the materials are not awaited, then we load the model
                    if(!loadMTLModel) {
                        modelLoadHandler.post(new Runnable() {

                            @Override
                            public void run(){
                                CLog.i("Preloading model from : "+mOriginalFilenames.get(id));
                                preloadModel(mOriginalFilenames.get(id));
                            }
                        });
                    }
                }

                if (allDownloaded)
                {
                    if(mProgressHandler != null){
                        mProgressHandler.onDownloadFinished(mParentContent);
                    }

                    // Setting status 1 and stopping the preloader thread run on the shared load
                    // thread, after any preload this same callback queued there.
                    modelLoadHandler.post(new Runnable() {

                        @Override
                        public void run(){
                            // All the files have been downloaded
                            CLog.i("All the files (" + mNumFilesToDownload + ") from the 3dmodel have been downloaded.");
                            mStatus = 1;
                        
                            if (mModelDownloadHandler!= null) {
                                // Nulling the handler prevents the looper from being quit a second
                                // time.
                                mModelDownloadHandler.getLooper().quit();
                                mModelDownloadHandler = null;
                            }
                        }
                    });
                }
            }
            else {
                CLog.e("Downloaded FAILED for " + resourceURL.toString());
            
                // On failure, status is set on the callback thread, listeners are told, and the
                // private preloader thread is stopped.
                mStatus = 4;
                if(mProgressHandler != null){
                    mProgressHandler.onContentLoadFailed(mParentContent);
                }

                if (mModelDownloadHandler!= null) {
                    mModelDownloadHandler.getLooper().quit();
                    mModelDownloadHandler = null;
                }
            }
        }
    }

    @Override
    public void setTouchEvent(int eventType){
        // The native side gets the event before the base class handles it.
        setNativeTouchEvent(eventType);
        super.setTouchEvent(eventType);
    }
    
    public void setDownloadPercentHandler(DalteNixContentDownloadProgressHandler handler) {
        // When this is null, no progress, completion or failure notices are sent.
        mProgressHandler = handler;
    }

    /**
     * Mutable triple, declared as an inner class, so each instance belongs to an enclosing
     * content.
     */
    public class Pair3<A,B,C> {

        public A first;
        public B second;
        public C third;

        public Pair3(A f, B s, C t) {
            this.first = f;
            this.second = s;
            this.third = t;
        }
    }
}
