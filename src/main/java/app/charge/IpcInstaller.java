/*
 * Handles the existence test for the ipc binary issued by startChecks. When the binary is missing,
 * the bundled asset is copied to an app-private temp file, moved into /<IPCDirectory>/ipc through
 * the shell and made executable.
 */
package app.charge;

import android.content.Context;

import e.a.a.c_2.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// Extracts the bundled binary and installs it in the target
// directory when the existence test reported it missing, then
// marks it done on the install gate.
public final class IpcInstaller implements j {
    public final ServiceController controller;

    public IpcInstaller(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void d(int code, int status, List output, List errorOutput) {
        if (((String) output.get(0)).equals("0")) {
            try {
                File file = new File(controller.context.getDir("temp", Context.MODE_PRIVATE), "ipc");
                try (InputStream inputStream = controller.context.getAssets().open("ipc");
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] array = new byte[inputStream.available()];
                    if (inputStream.read(array) != -1) {
                        fileOutputStream.write(array);
                        fileOutputStream.flush();
                    }
                }
                // IPCDirectory falls back to "bin", the same default startChecks tests, so the
                // move targets the path that was checked.
                controller.shell.e("mv " + file.getAbsolutePath() + " /" + controller.prefs.getString("IPCDirectory", "bin") + "/ipc");
                controller.shell.e("chmod +rwx /" + controller.prefs.getString("IPCDirectory", "bin") + "/ipc");
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Set after the catch as well, so a failed extraction still counts toward fireIfReady,
        // which also waits for the conf and module.prop flags.
        controller.condition.ipcInstalled = true;
        controller.condition.fireIfReady();
    }
}
