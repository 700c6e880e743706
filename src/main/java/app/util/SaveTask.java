/*
 * Wraps one upload call so it can run on another thread: the constructor captures the file, both
 * names and the value map, and run passes them unchanged to the uploader.
 */
package app.util;

import java.io.File;
import java.util.Map;

class SaveTask implements Runnable {
    final ImageUploader uploader;
    private final File file;
    private final String name;
    private final String existName;
    private final Map values;

    SaveTask(ImageUploader uploader, File file, String name, String existName,
            Map values) {
        this.uploader = uploader;
        this.file = file;
        this.name = name;
        this.existName = existName;
        this.values = values;
    }

    @Override
    public void run() {
        uploader.upload(file, name, existName, values);
    }
}
