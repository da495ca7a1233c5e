/*
 * Fetches the current user from the domain user module and fills the profile fragment with the
 * joined name, email, code, a QR code encoding the user id, the user types and the profile photo.
 * All of this happens inside the fetch's success callback, so nothing is shown unless the fetch
 * succeeds. The view must be a ProfileFragment, since each step casts to it.
 */
package me.melnedor.base.navigation.club;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.User;

import java.net.URL;
import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

import net.glxn.qrgen.android.QRCode;

/**
 * Handles the retrieval of the user data and present to the view it.
 *
 */
public class ProfilePresenter {

    /**
     * Declared as ProfileView, but cast to ProfileFragment wherever loadProfile uses it.
     */
    public ProfileView view;


    public ProfilePresenter(ProfileView view) {
        this.view = view;
    }


    /**
     * Retrieves all the data of a user that is needed to show to the user:
     * - name
     * - email
     * - QR code
     * - profile pic
     * - user types
     * - code
     */
    public void loadProfile() {

        // Load user
        ActivaPlayer.domain.userModule.fetchUser(false, new EmptySingleObserver() {
            @Override
            public void onSuccess(Object result) {
                User user = (User) result;

                // Name
                String name = user.name;
                String surname = user.lastName;
                String fullName = surname;

                // Joins the name parts. For example, name "Ana" and lastName "Ruiz" give "Ana
                // Ruiz", an empty lastName gives "Ana", and both empty give an empty string.
                if (TextUtils.isEmpty(fullName)) {
                    fullName = TextUtils.isEmpty(name) ? "" : name;
                } else if (!TextUtils.isEmpty(name)) {
                    fullName = name + " " + fullName;
                }
                ((ProfileFragment) view).setFullName(fullName);

                // Email
                String email = user.email;
                ((ProfileFragment) view).emailView.setText(email);

                // Code
                String code = user.code;
                ((ProfileFragment) view).codeView.setText(code);

                // QR
                String data = "user_id:" + String.valueOf(user.id);
                ProfileFragment fragment = (ProfileFragment) view;
                // The QR bitmap is square, with a side equal to the smaller of the view's height
                // and width; for example, 300 by 240 gives 240 by 240. Before layout both are
                // zero.
                int size = fragment.qrCodeView.getHeight();
                int width = fragment.qrCodeView.getWidth();
                if (size > width) {
                    size = width;
                }
                int color = fragment.getResources().getColor(R.color.imageview_qr);
                int backgroundColor = fragment.getResources().getColor(R.color.imageview_qr_bg);
                ImageView qrImage = fragment.qrCodeView;
                Bitmap bitmap = QRCode.from(data).withSize(size, size).withColor(color, backgroundColor).bitmap();
                qrImage.setImageBitmap(bitmap);

                // User types
                List<User.UserType> userTypes = user.userTypes;
                ((ProfileFragment) view).showUserTypes(userTypes);

                // Profile pic
                URL imageUrl = user.imageUrl;
                // The photo is loaded only when the user has an image URL; otherwise the view
                // keeps whatever it already shows.
                if (imageUrl != null) {
                    String url = imageUrl.toString();
                    AppHelpers.loadImage(((ProfileFragment) view).userPhoto, url, true, null);
                }
            }
        });
    }
}
