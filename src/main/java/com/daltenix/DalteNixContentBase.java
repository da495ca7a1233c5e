package com.daltenix;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * Base class for DalteNix content objects. If you wish to create your own custom DalteNixContent class you
 * may need to subclass this class directly rather than subclassing DalteNixContent
 */
public class DalteNixContentBase
{
    /**
     * These values are what contentTypeFromJSON returns for the matching names in ContentTypeName.
     */
    public class ContentType
    {
        public static final int CONTENT_TYPE_IMAGE = 0;
        public static final int CONTENT_TYPE_VIDEO = 1;
        public static final int CONTENT_TYPE_3DMODEL = 2;
        public static final int CONTENT_TYPE_IMAGE_BUTTON = 3;
        public static final int CONTENT_TYPE_UNITY_CONTENT = 4;
    }

    public class ContentTypeName
    {
        public static final String CONTENT_IMAGE = "image";
        public static final String CONTENT_VIDEO = "video";
        public static final String CONTENT_3D_MODEL = "3dmodel";
        public static final String CONTENT_UNITY_CONTENT = "unity_content";
        public static final String CONTENT_IMAGE_BUTTON = "image_button";
    }

    /**
     * Lombok rethrows the CraftARSDKException without a throws clause, so callers are not
     * forced to catch it.
     */
    @SneakyThrows
    public static int contentTypeFromJSON(JSONObject in) {
        // A missing "type" becomes the empty string and falls through to the exception below.
        String contentTypeString = in.optString("type", "");

        if (contentTypeString.equals(ContentTypeName.CONTENT_IMAGE)){
            return ContentType.CONTENT_TYPE_IMAGE;
        }
        else if (contentTypeString.equals(ContentTypeName.CONTENT_VIDEO)) {
            return ContentType.CONTENT_TYPE_VIDEO;
        }
        else if (contentTypeString.equals(ContentTypeName.CONTENT_IMAGE_BUTTON)) {
            return ContentType.CONTENT_TYPE_IMAGE_BUTTON;
        }
        else if (contentTypeString.equals(ContentTypeName.CONTENT_3D_MODEL)) {
            return ContentType.CONTENT_TYPE_3DMODEL;
        }
        else if (contentTypeString.equals(ContentTypeName.CONTENT_UNITY_CONTENT)) {
            // DalteNixContentFactory has no case for this value, so it reaches its default branch
            // and throws.
            return ContentType.CONTENT_TYPE_UNITY_CONTENT;
        }
        else {
            throw new CraftARSDKException(0, "Unrecognised type for content: " + contentTypeString);
        }
    }
    
    /**
     * Set this content version.
     * @hide
     * @param version
     */
    public void setContentVersion(int version)
    {
    }
    
    /**
     * Empty here; subclasses that hold resources release them in their override.
     */
    public void clearContentResources()
    {
    }

    /**
     * Whether or not this content will be drawn even if the tracked item is not being tracked.
     * @param val
     */
    public void setDrawsOffTracking(boolean val)
    {
        
    }

    /**
     * Lets the content know that the tracker has started tracking the item it is associated to. You should not
     * typically call this method unless you are implementing your own DalteNixContent subclass.
     */
    public void trackingStarted()
    {
        
    }

    /**
     * Lets the content know that the tracker has lost tracking of the item it is associated to. You should not
     * typically call this method unless you are implementing your own DalteNixContent subclass.
     */
    public void trackingLost()
    {
        
    }
}
