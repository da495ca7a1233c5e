/*
 * Shows a highlight whose value is an image URL: a title, the image loaded through ImageLoader,
 * and a clickable container. A click builds a ShopImageFragment whose arguments carry the shop
 * name and the URL. It then puts that fragment into R.id.fragmentContainer with fade animations
 * through the activity's support FragmentManager. Only the click listener keeps the activity and
 * the shop name.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i;
import androidx.fragment.app.q;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.ShopHighlight;

import org.androidannotations.api.builder.a_2;

import me.melnedor.base.ui.screens.shops.shopdetails.ShopImageFragment;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class ImageExtraAttributeView extends ExtraAttributeView {

    public TextView title;
    public ImageView image;

    public ImageExtraAttributeView(Context context, final ShopHighlight attribute, final FragmentActivity activity, final String shopName) {
        super(context, attribute);

        View root = FrameLayout.inflate(getContext(), R.layout.extra_attribute_image, this);
        title = (TextView) root.findViewById(R.id.extraAttributeTitle);
        image = (ImageView) root.findViewById(R.id.extra_attribute_image);

        title.setText(attribute.title);
        ImageLoader.load(image, attribute.value, null);

        RelativeLayout imageContainer = (RelativeLayout) root.findViewById(R.id.extra_attribute_image_container);
        // The listener is on the enclosing container rather than on the ImageView. The cast
        // requires that view to be a RelativeLayout.
        imageContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the final constructor parameter, not the public field, so the URL is the
                // one the view was built with.
                String imageUrl = attribute.value;

                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // The builder's a field collects both arguments and is then set on a
                // ShopImageFragment created directly. The builder does not create the fragment; it
                // only supplies the arguments.
                a_2 fragmentBuilder = ShopImageFragment.builder();
                fragmentBuilder.a.putString("shopName", shopName);
                fragmentBuilder.a.putString("imageValue", imageUrl);
                Fragment fragment = new ShopImageFragment();
                fragment.setArguments(fragmentBuilder.a);

                // Replace the current screen with the image, fading in and out
                q transaction = ((i) supportFragmentManager).beginTransaction().setCustomAnimations(
                        R.anim.screen_fade_in, R.anim.screen_fade_out,
                        R.anim.screen_fade_in, R.anim.screen_fade_out);
                transaction.i(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_SHOP_IMAGE");
                transaction.c("FRAGMENT_TAG_SHOP_DETAILS");
                transaction.d();
            }
        });
    }

}
