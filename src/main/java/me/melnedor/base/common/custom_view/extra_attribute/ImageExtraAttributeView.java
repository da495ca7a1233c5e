/*
 * Shows an attribute as a title with an image. The value becomes the title, and the label is the
 * image source passed to AppHelpers.loadImage. When a zoom provider is given, tapping the image
 * container opens a zoomed copy through ZoomInClickListener, using the provider's activity and
 * target image view.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.ImageLoadListener;
import me.melnedor.base.container.zoomable_image.ZoomInClickListener;
import me.melnedor.base.container.zoomable_image.ZoomedImageProvider;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class ImageExtraAttributeView extends ExtraAttributeView {

    public TextView title;
    public ImageView image;

    public ImageExtraAttributeView(Context context, ExtraAttribute attribute, ZoomedImageProvider zoomedImageProvider) {
        super(context, attribute);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.extra_attribute_image, this);

        this.title = (TextView) viewGroup.findViewById(R.id.extra_attribute_title);
        this.image = (ImageView) viewGroup.findViewById(R.id.extra_attribute_image);

        this.title.setText(attribute.value);
        // onImageLoaded is empty, so nothing in this view reacts when the image finishes loading.
        AppHelpers.loadImage(this.image, attribute.label, false, new ImageLoadListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Without a provider the container gets no click listener and the image cannot be zoomed.
        // ExtraAttributesLayout forwards whatever provider its caller passed, including null.
        if (zoomedImageProvider != null) {
            RelativeLayout imageContainer = (RelativeLayout) viewGroup.findViewById(R.id.extra_attribute_image_container);
            imageContainer.setOnClickListener(new ZoomInClickListener(zoomedImageProvider.getContainerActivity(), this.image, zoomedImageProvider.getImageView()));
        }
    }

}
