package me.melnedor.base.navigation.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.User;

import java.net.URL;
import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.cbre.boulevard.R;

import net.glxn.qrgen.core.exception.QRGenerationException;

/**
 * Handles the retrieval of the user data and present to the view it.
 *
 */
public class ProfilePresenter {

    /**
     * Always cast to ProfileFragment in this class, so it must be one.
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
        ActivaPlayer.domain.userInteractor.getUser(false, new EmptySingleObserver() {
            @Override
            public void onSuccess(Object result) {
                User user = (User) result;

                // Name
                String name = user.name;
                String surname = user.lastName;
                String fullName = surname;

                if (io.reactivex.plugins.a.a(fullName)) {
                    fullName = io.reactivex.plugins.a.a(name) ? "" : name;
                } else if (!io.reactivex.plugins.a.a(name)) {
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
                // The side is the smaller of height and width, so the code stays square and fits.
                // For example, 300x240 gives 240. Before layout, both are 0.
                int size = fragment.qrCodeView.getHeight();
                int width = fragment.qrCodeView.getWidth();
                if (size > width) {
                    size = width;
                }
                int color = fragment.getResources().getColor(R.color.imageview_qr);
                int backgroundColor = fragment.getResources().getColor(R.color.imageview_qr_bg);
                ImageView qrImage = fragment.qrCodeView;
                Bitmap bitmap;
                try {
                    BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
                    int matrixWidth = matrix.getWidth();
                    int matrixHeight = matrix.getHeight();
                    // The array is row-major with index y * matrixWidth + x. With a width of 240,
                    // pixel (5,2) is index 485.
                    int[] pixels = new int[matrixWidth * matrixHeight];
                    for (int y = 0; y < matrixHeight; y++) {
                        int offset = y * matrixWidth;
                        for (int x = 0; x < matrixWidth; x++) {
                            pixels[offset + x] = matrix.get(x, y) ? color : backgroundColor;
                        }
                    }
                    bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
                    // The stride equals matrixWidth to match the row layout of pixels.
                    bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                } catch (WriterException e) {
                    // Rethrown unchecked, so a failure escapes onSuccess and no bitmap is set.
                    throw new QRGenerationException("Failed to create QR image from text due to underlying exception",
                            e);
                }
                qrImage.setImageBitmap(bitmap);

                // User types
                List<User.UserType> userTypes = user.userTypes;
                ((ProfileFragment) view).showUserTypes(userTypes);

                // Profile pic
                URL imageUrl = user.imageUrl;
                // With no URL, the image view keeps whatever it already shows.
                if (imageUrl != null) {
                    String url = imageUrl.toString();
                    io.reactivex.plugins.a.a(((ProfileFragment) view).userPhoto, url, true, null);
                }
            }
        });
    }
}
