/*
 * Sends one POST whose body is the parameters, form-encoded as UTF-8, using MainActivity's read
 * and connect timeouts. When the status is 200 it joins the response lines into the result. Any
 * IOException is printed and swallowed, so callers always get a string back.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to an address of the office server and gives back its answer as text. An
 * answer other than 200, or no answer at all, gives the empty text.
 */
public class RequestHandler {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder result = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(MainActivity.READ_TIMEOUT);
            conn.setConnectTimeout(MainActivity.CONNECTION_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            Uri.Builder builder = new Uri.Builder();
            for (Map.Entry<String, String> param : postDataParams.entrySet()) {
                // Uri.Builder percent-encodes each key and value, so a value "a b" is sent as
                // a%20b. HashMap iteration sets the parameter order, which is not fixed.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(builder.build().getEncodedQuery());
            writer.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so an answer made of the two lines "ok" and "1"
                    // comes back as ok1.
                    result.append(line);
                }
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
