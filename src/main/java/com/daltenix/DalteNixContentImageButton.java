/*
 * Builds a button content from a normal image and a pressed image, with drawing, updates and touch
 * events handled by native code. When built from JSON, a click listener opens the content's
 * hyperlink in a browser through the SDK's activity. Status is set from the native load result.
 */
package com.daltenix;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * A {@link DalteNixContent} subclass for displaying interactive buttons.
 */
@SuppressWarnings("unused")
public class DalteNixContentImageButton extends DalteNixContent
{
    private native long createNativeButtonContent();
    private native void drawNativeButtonContentWithItemPose(float[] pose, float[] projection, int matrixID);
    private native void updateNativeContentImageButtonAttribs();
    private native void updateNativeImageButtonContent();
    private native void destroyNativeButtonContent();
    private native void setNativeTouchEvent(int eventType);
    
    public String mButtonUri; 
    public String mButtonPressedUri;
    
    /**
     * The paths are used exactly as given, with no collection-root prefix.
     */
    public DalteNixContentImageButton(String buttonUri, String pressedUri)
    {
        super();
        mButtonUri = buttonUri;
        mButtonPressedUri = pressedUri;
        mType = DalteNixContentBase.ContentType.CONTENT_TYPE_IMAGE_BUTTON;
        mNativeContentPtr = createNativeButtonContent();
    }
    
    public DalteNixContentImageButton(JSONObject contentJSONDescription) throws CraftARSDKException {
        super(contentJSONDescription);
        mButtonUri = contentJSONDescription.optString("button_url");
        mButtonPressedUri = contentJSONDescription.optString("button_pressed_url");
        // Both images are required; if either is empty, no native content is created and an
        // exception is thrown.
        if(mButtonUri.length()>0 && mButtonPressedUri.length()>0){
            // "media/btn.png" becomes collectionsRoot + "/media/btn.png".
            if (mButtonUri.startsWith("media")){
                mButtonUri = DalteNixOnDeviceCollectionManager.Instance().collectionsRoot+"/"+mButtonUri;
            }
            if (mButtonPressedUri.startsWith("media")){
                mButtonPressedUri = DalteNixOnDeviceCollectionManager.Instance().collectionsRoot+"/"+mButtonPressedUri;
            }
            mNativeContentPtr = createNativeButtonContent();
        }
        else{
            throw new CraftARSDKException(0, "Missing button_url or button_pressed_url on Button content");
        }
        
        this.setContentClickListener(new DalteNixTouchEventInterface.OnContentClickListener() {
            
            @Override
            public void onClick(DalteNixContent content)
            {
                // An empty hyperlink makes a click do nothing.
                if (content.mHyperlinkUrl.length()<=0){
                    return;
                }
                Uri uri = Uri.parse(content.mHyperlinkUrl.startsWith("http://")||content.mHyperlinkUrl.startsWith("https://")?content.mHyperlinkUrl:
                    "http://"+content.mHyperlinkUrl);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // required when starting from Application
                // With no activity available, the click is dropped.
                if (CraftARSDK.Instance().getActivity() != null){
                    CraftARSDK.Instance().getActivity().startActivity(launchBrowser);
                }
            }
        });
    }
    
    @Override
    public void update()
    {
        updateNativeImageButtonContent();
    }

    @Override
    public void contentLoadFinalized(boolean succeded)
    {
        // 3 on success and 4 on failure.
        mStatus = succeded?3:4;
    }

    @Override
    public void updateContentAttributes()
    {
        updateNativeContentImageButtonAttribs();
    }
    
    @Override
    public void drawWithItemPose(float[] pose, float[] projection, int matrixID)
    {
        drawNativeButtonContentWithItemPose(pose, projection, matrixID);
    }

    @Override
    public void finalize()
    {
        // Zeroing the pointer ensures the native button is destroyed at most once.
        if (mNativeContentPtr != 0) {
            destroyNativeButtonContent();
            mNativeContentPtr = 0;
        }
    }

    @Override
    public void setTouchEvent(int eventType)
    {
        // The native side gets the event before the base class handles it.
        setNativeTouchEvent(eventType);
        super.setTouchEvent(eventType);
    }
    
}
