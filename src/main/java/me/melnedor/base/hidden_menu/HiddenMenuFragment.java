/*
 * Provides a hidden maintenance menu that opens once registerTap has been called 13 times in quick
 * succession. The tap count and time live in static fields, and the menu shown is the single
 * static instance, added over the activity content. Its buttons call refreshes on the
 * ActivaPlayer.domain modules, open the log viewer or app parameter screens in its place, or copy
 * the app database to external storage. The send button also shares that copy through a chooser.
 * getExportDirectory and buildExportFileName give both the copy and the shared file their
 * location.
 */
package me.melnedor.base.hidden_menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.User;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.hidden_menu.logger.LogViewerFragment;
import me.melnedor.base.hidden_menu.params.AppParamsFragment;
import me.melnedor.cbre.boulevard.R;

/**
 * Extends OrientationLockFragment, so the screen follows the sensor while the menu is up and is
 * locked back to portrait or landscape when its view is destroyed.
 */
public class HiddenMenuFragment extends OrientationLockFragment implements View.OnClickListener {

    /**
     * Tap counter shared by every caller; it is reset to 0 after the menu opens and to 1 whenever
     * a tap comes too late.
     */
    public static int tapCount = 0;
    public static long lastTapTime;
    /**
     * Example: 13 taps, each at most 2000 ms after the previous one, open the menu; a pause of
     * 2001 ms makes that tap count as 1 again.
     */
    private static final int NUM_TAPS = 13;
    private static final long TIME_BETWEEN_TAPS = 2000;
    /**
     * The one fragment object that every registerTap call shows, created once when the class
     * loads.
     */
    public static HiddenMenuFragment instance;

    // region ### CONSTRUCTORS ###########################################################################################################################################
    static {
        instance = new HiddenMenuFragment();
    }

    /**
     * Registra un tap para abrir el menú oculto.
     * El menú se muestra al alcanzar {@value #NUM_TAPS} taps seguidos sin que pasen más de {@value #TIME_BETWEEN_TAPS} ms entre uno y otro.
     * @param activity La actividad actual necesaria para poder lanzar el fragment
     */
    public static void registerTap(FragmentActivity activity) {
        long current = System.currentTimeMillis();
        tapCount++;
        // A gap longer than TIME_BETWEEN_TAPS starts a new count with this tap. lastTapTime starts
        // at 0, so the very first tap always starts one.
        if (lastTapTime + TIME_BETWEEN_TAPS < current) {
            tapCount = 1;
        }
        lastTapTime = current;

        // Only an exact count of 13 fires, and tapCount goes back to 0 before showing, so opening
        // the menu again needs another 13 taps.
        boolean menuNeedsToBeDisplayed = tapCount == NUM_TAPS;

        if (menuNeedsToBeDisplayed) {
            tapCount = 0;
            instance.showHiddenMenu(activity);
        }
    }

    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hidden_menu, container, false);

        Button refresh_catalog = (Button) view.findViewById(R.id.refresh_catalog);
        Button refresh_messages = (Button) view.findViewById(R.id.refresh_messages);
        Button refresh_protocol_info = (Button) view.findViewById(R.id.refresh_protocol_info);
        Button refresh_user_data = (Button) view.findViewById(R.id.refresh_user_data);
        Button upload_feedback = (Button) view.findViewById(R.id.upload_feedback);
        Button open_logger = (Button) view.findViewById(R.id.open_logger);
        Button open_app_params = (Button) view.findViewById(R.id.open_app_params);
        Button export_bbdd = (Button) view.findViewById(R.id.export_bbdd);
        Button send_bbdd = (Button) view.findViewById(R.id.send_bbdd);
        Button bt_update_config = (Button) view.findViewById(R.id.bt_update_config);

        // All ten buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        refresh_catalog.setOnClickListener(this);
        refresh_messages.setOnClickListener(this);
        refresh_protocol_info.setOnClickListener(this);
        refresh_user_data.setOnClickListener(this);
        upload_feedback.setOnClickListener(this);
        open_logger.setOnClickListener(this);
        open_app_params.setOnClickListener(this);
        export_bbdd.setOnClickListener(this);
        send_bbdd.setOnClickListener(this);
        bt_update_config.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.refresh_catalog:
                // Each refresh passes true and a fresh observer; the messages refresh uses
                // RefreshMessagesSubscriber, whose onComplete shows the pending messages.
                ActivaPlayer.domain.catalogModule.loadCatalog(true, new EmptyCompletableObserver());
                break;
            case R.id.refresh_messages:
                ActivaPlayer.domain.messageModule.syncMessages(true, new RefreshMessagesSubscriber(HiddenMenuFragment.this));
                break;
            case R.id.refresh_protocol_info:
                ActivaPlayer.domain.appModule.checkAppEnabled(true, new EmptySingleObserver<Boolean>());
                break;
            case R.id.refresh_user_data:
                ActivaPlayer.domain.profileModule.fetchUser(true, new EmptySingleObserver<User>());
                break;
            case R.id.upload_feedback:
                ActivaPlayer.domain.feedbackModule.sendFeedback(new EmptyCompletableObserver());
                break;
            case R.id.open_logger:
                openFragment(new LogViewerFragment());
                break;
            case R.id.open_app_params:
                openFragment(new AppParamsFragment());
                break;
            case R.id.export_bbdd:
                String baseDatosString = buildExportFileName();
                exportDatabase(baseDatosString);
                break;
            case R.id.send_bbdd:
                // The name is built once and used for both the copy and the shared path, so the
                // attachment points at the file just written even if the clock moves on to the
                // next second.
                baseDatosString = buildExportFileName();
                String path = getExportDirectory() + File.separator + baseDatosString;
                exportDatabase(baseDatosString);
                String subject = "Exportación base de datos " + ActivaPlayer.getAppPackageName();
                Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);
                // EXTRA_TEXT carries the line with the package name and EXTRA_SUBJECT a fixed
                // title; the chooser lets the user pick the app that sends them.
                emailIntent.putExtra(Intent.EXTRA_TEXT, subject);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EXPORT Base de datos");
                File file = new File(path);
                // A file:// URI may not leave the app, so the export goes out through the app's
                // FileProvider (authority <package>.provider).
                Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                emailIntent.setType("file/*");
                this.startActivity(Intent.createChooser(emailIntent, "Cómo enviar..."));
                break;
            case R.id.bt_update_config:
                ActivaPlayer.domain.appModule.checkAppStatus(true, new EmptyCompletableObserver());
                break;
            default:
                break;
        }
    }
    /**
     * Folder CA_DDBB_export at the root of shared external storage; exportDatabase creates it when
     * it is missing.
     */
    public final String getExportDirectory() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + "CA_DDBB_export";
    }

    public final String buildExportFileName() {
        // Local date and time to the second plus ".db", in the form yyyy-MM-dd_HH-mm-ss.db; two
        // exports in the same second target the same file, which cp overwrites.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()) + ".db";
    }

    // endregion OVERRIDDEN METHODS

    // region ### HELPERS ################################################################################################################################################
    public final void showHiddenMenu(FragmentActivity activity) {
        // Reference to FragmentManager
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.open_next, R.anim.close_main, R.anim.open_main, R.anim.close_next);
        // The menu is added over android.R.id.content rather than replacing it, and it goes on the
        // back stack, so Back removes it and shows the screen underneath.
        transaction.add(android.R.id.content, this, "HiddenMenuFragmentTag");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void exportDatabase(String databaseName) {

        // If external storage is not mounted, nothing is copied and a toast reports it.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getActivity() , "No se encuentra el almacenamiento externo", Toast.LENGTH_SHORT).show();
        } else {

            // The source is the app's private database file "activadb", copied as a raw file by
            // the shell cp command rather than through a database connection.
            String data = getActivity().getDatabasePath("activadb").getAbsolutePath();
            String exportDirectoryString = getExportDirectory();
            String outputPath = exportDirectoryString + File.separator + databaseName;

            File directory = new File(exportDirectoryString);
            // cp does not create folders, so the export folder is made first; the result of mkdirs
            // is not checked, and an existing folder simply stays.
            directory.mkdirs();

            String command = "cp " + data + " " + outputPath;
            try {
                // Waits for cp, so the success toast means the copy is made (and the send shares a
                // whole file); a failed copy gets the error toast.
                if (Runtime.getRuntime().exec(command).waitFor() != 0) {
                    throw new IOException("cp failed: " + command);
                }
                Toast.makeText(getActivity() , "Base de datos exportada correctamente", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                // Every failure, including a nonzero cp exit turned into an IOException above,
                // ends here and shows the error toast.
                e.printStackTrace();
                Toast.makeText(getActivity() , "Error al exportar la base de datos", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void openFragment(Fragment fragment) {
        // Uses the host activity, so the fragment must be attached when this runs.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.hidden_menu_in_right_to_left, R.anim.hidden_menu_out_right_to_left, R.anim.hidden_menu_in_left_to_right, R.anim.hidden_menu_out_left_to_right);
        // replace swaps the menu out of the content area, and addToBackStack lets Back bring the
        // menu back.
        transaction.replace(android.R.id.content, fragment, "HiddenMenuFragmentTag");
        transaction.addToBackStack(null);
        transaction.commit();
    }
    // endregion HELPERS
}
