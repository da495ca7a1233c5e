/*
 * Holds one button entry as Gson reads it from JSON, each public field bound to the key in its
 * SerializedName annotation. Dates arrive as plain strings and are not parsed by any getter. Most
 * fields are written only by deserialization or by direct field access. Only the two local
 * directory paths have setters, so they can be filled in after the object is built.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ButtonItem {

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
    }

    /**
     * Gson binds each field by the annotation value, not the Java name, so renaming a field keeps
     * the binding while changing an annotation value breaks it. A key missing from the JSON leaves
     * a long field at zero and a reference field at null.
     */
    @SerializedName("category_id")
    public long categoryId;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("imageFileDirectory")
    public String imageFileDirectory;
    @SerializedName("name")
    public String name;
    @SerializedName("pressedFileDirectory")
    public String pressedFileDirectory;
    @SerializedName("staff_id")
    public long staffId;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("url_image")
    public String imageUrl;
    @SerializedName("url_image_pressed")
    public String pressedImageUrl;
    @SerializedName("url_parameters")
    public List<String> urlParameters;
    @SerializedName("view_type")
    public String viewType;
    @SerializedName("url")
    public String url;
    @SerializedName("parametrized_url")
    public String parametrizedUrl;

    public long getCategoryId() {
        return categoryId;
    }

    public String getParametrizedUrl() {
        return parametrizedUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageFileDirectory() {
        return imageFileDirectory;
    }

    public String getName() {
        return name;
    }

    public String getPressedFileDirectory() {
        return pressedFileDirectory;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPressedImageUrl() {
        return pressedImageUrl;
    }

    public List<String> getUrlParameters() {
        return urlParameters;
    }

    public String getViewType() {
        return viewType;
    }

    public void setImageFileDirectory(String imageFileDirectory) {
        this.imageFileDirectory = imageFileDirectory;
    }

    public void setPressedFileDirectory(String pressedFileDirectory) {
        this.pressedFileDirectory = pressedFileDirectory;
    }
}
