/*
 * Downloads one URL to a file path on the IntentService worker thread and reports percentages to
 * the caller's ResultReceiver. The caller supplies "inputurl", "outputurl" and "receiver" extras.
 * Every report uses result code 8344 and a "progress" int. The last report is 100 on success or -1
 * on any exception.
 */
package avalon.iringtone.iphoneringtone;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class IOSDownloadService extends IntentService {

    /**
     * The name labels the worker thread that IntentService creates for onHandleIntent.
     */
    public IOSDownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        String url = workIntent.getStringExtra("inputurl");
        ResultReceiver receiver = workIntent.getParcelableExtra("receiver");

        int count;
        try {
            URL urll = new URL(url);
            URLConnection connection = urll.openConnection();
            connection.connect();
            // getting file length
            int lenghtOfFile = connection.getContentLength();

            // input stream to read file - with 8k buffer, and output stream to write file;
            // both are closed when the copy ends or fails
            try (InputStream input = new BufferedInputStream(connection.getInputStream());
                 OutputStream output = new FileOutputStream(workIntent.getStringExtra("outputurl"))) {

                // Copies in 1024-byte chunks and reports after each chunk when the content length
                // is known.
                byte data[] = new byte[1024];

                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the length is known....
                    if (lenghtOfFile > 0) {
                        Bundle resultData = new Bundle();
                        // Long arithmetic keeps total*100 from overflowing; e.g. 524288 of 1048576
                        // bytes gives 50. An unknown length (-1) skips these reports, so only the
                        // final 100 arrives.
                        resultData.putInt("progress" , (int) ((total * 100) / lenghtOfFile));
                        receiver.send(8344, resultData);
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();

            // A failure reports -1 and returns, so the success report below is never sent for a
            // failed copy.
            Bundle resultData = new Bundle();
            resultData.putInt("progress" ,-1);
            receiver.send(8344, resultData);
            return;

        } catch (Exception e) {
            e.printStackTrace();

            Bundle resultData = new Bundle();
            resultData.putInt("progress" ,-1);
            receiver.send(8344, resultData);
            return;
        }

        Bundle resultData = new Bundle();
        resultData.putInt("progress" ,100);
        receiver.send(8344, resultData);
    }
}
