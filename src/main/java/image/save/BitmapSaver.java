/*
 * Abstract base whose subclasses report the frame width and height; its inner SaveTask turns a
 * byte frame into a file. The SaveTask constructor shrinks the frame at once through
 * CameraUtils2.downscaleYuv420, using the outer offsets, and run writes the result later. On
 * OutOfMemoryError the task keeps no data, sets the outer status to 2, and run then does nothing.
 */
package image.save;

import app.camera.CameraUtils2;
import app.camera.Logger2;

import java.io.File;
import java.io.FileOutputStream;

import app.strings.ActionHolder;

public abstract class BitmapSaver {

    public int status;
    public int mode;

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void release();

    /**
     * Read by each SaveTask constructor, so they must be set before a task is created.
     */
    public int offsetX;
    public int offsetY;

    public final class SaveTask implements Runnable {

        public final File file;
        public final byte[] data;
        public final long timestamp;

        public SaveTask(byte[] data, File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;
            byte[] scaled;
            try {
                // Larger frames are downscaled by a factor of 2 or 4
                if (getHeight() + getWidth() <= 3000) {
                    scaled = CameraUtils2.downscaleYuv420(
                            data,
                            offsetX,
                            offsetY,
                            getWidth() + getWidth() % 2,
                            getHeight() + getHeight() % 2
                    );
                } else if (getHeight() + getWidth() <= 5000) {
                    scaled = CameraUtils2.downscaleYuv420(
                            data,
                            offsetX,
                            offsetY,
                            getWidth() / 2 + getWidth() % 2,
                            getHeight() / 2 + getHeight() % 2
                    );
                } else {
                    scaled = CameraUtils2.downscaleYuv420(
                            data,
                            offsetX,
                            offsetY,
                            getWidth() / 4 + getWidth() % 2,
                            getHeight() / 4 + getHeight() % 2
                    );
                }
            } catch (OutOfMemoryError e) {
                scaled = null;
                status = 2;
                Logger2.logSevere(e.getMessage());
            }
            this.data = scaled;
        }

        @Override
        public final void run() {
            if (data == null) {
                return;
            }
            Logger2.logInfo(ActionHolder.getString(2085708306));
            FileOutputStream fos = null;
            try {
                // createNewFile does nothing if the file exists, and the FileOutputStream then
                // truncates it before writing.
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
            } catch (Exception e) {
                Logger2.logSevere(e.getMessage());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                throw null;
            }
        }
    }

}
