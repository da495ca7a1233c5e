/*
 * Saves the text shown in the log viewer to a file under the external storage folder ca_logs, with
 * a name typed in a dialog. On OK it reads any existing file content, adds three newlines and the
 * current text, and writes the whole result back. So the file keeps every earlier save, each one
 * followed by a separated block.
 */
package me.melnedor.base.hidden_menu.logger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SaveLogListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public SaveLogListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(viewer.activity);
        builder.setTitle("File name");
        builder.setMessage("If the file exists, the log will be appended. " +
                "In other case the file will be created.\n" +
                "File will be created in SDCard/ca_logs/");

        final EditText fileNameInput = new EditText(viewer.activity);
        // Default file name, so pressing OK at once keeps adding to the same ca_log.txt.
        fileNameInput.setText("ca_log.txt");
        fileNameInput.setHint("Enter file name");
        fileNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(fileNameInput);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String fileName = fileNameInput.getText().toString();

                // What is saved is the text as displayed, after any clearing or filtering, not the
                // collector's buffer.
                String logText = viewer.logText.getText()
                        .toString();
                File root = Environment.getExternalStorageDirectory();
                // The folder is created if needed; the result of mkdirs is not checked.
                File dir = new File(root.getAbsolutePath() + "/ca_logs");
                dir.mkdirs();
                File file = new File(dir, fileName);
                String previousLog = "";
                // The old content is read in 1024-char chunks so that it can be kept, because the
                // writer below replaces the file.
                try {
                    String fileName1 = file.getAbsolutePath();
                    StringBuffer fileContent = new StringBuffer();
                    BufferedReader in = new BufferedReader(
                            new FileReader(fileName1));
                    char[] buf = new char[1024];
                    int numRead;
                    while ((numRead = in.read(buf)) != -1) {
                        String readData = String.valueOf(buf, 0, numRead);
                        fileContent.append(readData);
                    }
                    in.close();
                    previousLog = fileContent.toString();
                } catch (IOException e) {
                    Log.w("Logger", "Can't read previous logs in file " + file.getAbsolutePath(),
                            e);
                }
                // Example: a file holding "A" with "B" on screen becomes "A\n\n\nB"; a new file
                // becomes "\n\n\nB".
                previousLog += "\n\n\n";
                previousLog += logText;

                FileOutputStream outputStream;
                String successMsg = null;
                try {
                    // FileOutputStream opened without append truncates the file, so the kept
                    // content is written back in full together with the new text.
                    outputStream = new FileOutputStream(file);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                    writer.write(previousLog);
                    writer.flush();
                    writer.close();
                    successMsg = file.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });
        builder.show();
    }
    // endregion OVERRIDDEN METHODS
}
