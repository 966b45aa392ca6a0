/*
 * Downloads a URL on a background thread, then on the UI thread reads a place name from the JSON
 * reply into the static UserDatabases.auto_location. doInBackground joins the response lines with
 * no separator between them. If the URL is malformed or an I/O error occurs, it returns "No data"
 * instead. "No data" is not valid JSON, so onPostExecute only prints a JSONException, and
 * auto_location keeps whatever value it had before.
 */
package com.prinotix.GPSLocation;

import android.os.AsyncTask;
import android.util.Log;

import com.prinotix.UserDatabases;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFetch extends AsyncTask<String, Void, String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {


        try {
            // Only the first argument passed to execute() is read; any further URLs are ignored.
            Log.i("Alex Sample","Re url: " + strings[0]);
            URL myurl =new URL(strings[0]);

            HttpURLConnection con =(HttpURLConnection)myurl.openConnection();
            InputStream inputStream = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String response = bufferedReader.readLine();
            StringBuilder jsonData = new StringBuilder();
            // Line breaks are dropped as the lines are joined, which does not affect JSON parsing
            // because newlines are only whitespace between tokens.
            while (response!=null){
                jsonData.append(response);
                response =bufferedReader.readLine();
            }
            return jsonData.toString();

        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }


        return "No data";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.i("Alex Sample", "Response: "+s);
        try {
            JSONObject jsonObject =new JSONObject(s);

            if (jsonObject.has("results")) {
                // If "results" is an empty array, get(0) throws a JSONException; the catch below
                // handles it, and auto_location stays unchanged.
                JSONArray locationarray = jsonObject.getJSONArray("results");
                JSONObject location;
                // Prefer the second result when there is more than one
                if(locationarray.length()>1)
                    location = (JSONObject) locationarray.get(1);

                else

                    location = (JSONObject) locationarray.get(0);
                // A result that has no "name" key leaves auto_location as it was, with no error.
                if(location.has("name")) {
                    UserDatabases.auto_location = location.getString("name");
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
