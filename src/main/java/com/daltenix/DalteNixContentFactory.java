/*
 * Maps a content JSON description to a concrete content object. It first turns the "type" string
 * into an integer through DalteNixContentBase, then builds the matching class. Unrecognised
 * strings fail there; known values without a case here fail in the default branch.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * The default implementation of a DalteNixContentFactory. If you want to use a custom set of DalteNixContent objects 
 * then you should subclass DalteNixContentFactoryBase rather than DalteNixContentFactory.
 */
public class DalteNixContentFactory extends DalteNixContentFactoryBase
{
    public static final String TAG = "DalteNixTrackingContentFactory";
    
    /**
     * @hide
     */
    @Override
    public DalteNixContent contentFromJSONObject(JSONObject contentJSONDescription) 
            throws CraftARSDKException
    {

        DalteNixContent content = null;

        CLog.v(TAG, "Creating AR content");

        // Throws for unrecognised type strings even though no throws clause requires it.
        int type = DalteNixContentBase.contentTypeFromJSON(contentJSONDescription);

        switch (type) {
            case DalteNixContentBase.ContentType.CONTENT_TYPE_IMAGE:
            {
                CLog.v(TAG, "Creating DalteNixContentImage content");
                content = new DalteNixContentImage(contentJSONDescription);
                break;
            }
            case DalteNixContentBase.ContentType.CONTENT_TYPE_VIDEO:
            {
                CLog.v(TAG, "Creating DalteNixContentVideo content");
                content = new DalteNixContentVideo(contentJSONDescription);
                break;
            }
            case DalteNixContentBase.ContentType.CONTENT_TYPE_3DMODEL:
            {
                try {
                    CLog.v(TAG, "Creating DalteNixContent3dmodel content");
                    content = new DalteNixContent3dmodel(contentJSONDescription);
                } catch (Exception e) {
                    // Any failure, including a CraftARSDKException, is wrapped with a prefix,
                    // giving for example "Unable to create 3dmodel content : 3Dmodel content has
                    // no model_url field".
                    throw new CraftARSDKException(0, "Unable to create 3dmodel content : " + e.getMessage());
                }
                break;
            }
            case DalteNixContentBase.ContentType.CONTENT_TYPE_IMAGE_BUTTON:
            {
                CLog.v(TAG, "Creating DalteNixContentImageButton content");
                content = new DalteNixContentImageButton(contentJSONDescription);
                break;
            }
            // Reached only by type values that contentTypeFromJSON accepts but no case here
            // handles.
            default:
                CLog.v(TAG, "Creating contentFromJSONObject, unknown content type");
                throw new CraftARSDKException(0, "Unknown content type");
        }

        return content;
    }
    
}
