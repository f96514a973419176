/*
 * Performs one blocking HTTP exchange with the service on an AsyncTask background thread, using a
 * plain URLConnection. doInBackground builds the URL from apiHost, the service path and params[0].
 * It then issues a GET when params[1] is empty, or a POST that carries params[1] as the body
 * otherwise. Both paths read the whole response through readStream and return an empty string if
 * any exception occurs.
 */
package com.bravitor.httpNetwork;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class HttpAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Joins lines without their terminators, so a body of "a\nb" comes back as "ab". It decodes
     * with the platform default charset and closes the stream when done.
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String buffer = "";
        String line;
        while ((line = reader.readLine()) != null) {
            buffer += line;
        }
        is.close();
        return buffer;
    }

    /**
     * Callable without a task, but it blocks, so it must not run on the main thread. It returns
     * the response text, or an empty string when connecting, writing or reading fails, which
     * callers cannot tell apart from an empty body.
     */
    public static String postRequest(String url, String data) {
        OutputStream out = null;
        OutputStreamWriter writer = null;
        String buffer = "";
        InputStream in = null;
        try {
            URLConnection connection = new URL(url).openConnection();

            // Enabling output makes the connection send the written data, which for HTTP turns the
            // request into a POST.
            connection.setDoOutput(true);
            out = connection.getOutputStream();
            writer = new OutputStreamWriter(out);
            writer.write(data);
            writer.flush();
            in = connection.getInputStream();
            buffer = readStream(in);

        } catch (Exception e) {
            Log.e("Exception", e.getLocalizedMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buffer;
    }

    private String getRequest(String url) {
        InputStream in = null;
        String response = "";
        try {
            URLConnection conn = new URL(url).openConnection();
            in = conn.getInputStream();
            response = readStream(in);


        } catch (Exception e) {
            Log.e("Exception", e.getLocalizedMessage());

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }


    /**
     * params must hold at least two entries: the path suffix at index 0 and the body at index 1.
     */
    @Override
    protected String doInBackground(String... params) {

        // an empty body means a GET request, anything else is posted
        if ("".equals(params[1])) {
            return getRequest(ApiClient.apiHost + "/service1.svc" + params[0]);
        } else {
            return postRequest(ApiClient.apiHost + "/service1.svc" + params[0], params[1]);
        }

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {

    }
}
