package jp.lannero.lib.override;

import android.os.AsyncTask;

import com.valvatro.catjumpping.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the user id to the game's API server (the api_server_url setting) as the form field
 * user_id and hands the coins in its answer, a plain number, to the game. When the server can't be
 * reached or answers no number, nothing is handed on.
 */
public class PostAsyncTask extends AsyncTask<String, Void, Integer> {
	private final String serverUrl = CoffeeActivity.mActivity.getString(R.string.api_server_url);

	@Override
	protected Integer doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(("user_id=" + URLEncoder.encode(params[0], "UTF-8")).getBytes("UTF-8"));
			out.close();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String answer = in.readLine();
			in.close();
			return Integer.valueOf(answer.trim());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Integer coins) {
		if (coins != null) {
			CoffeeActivity.sendCoin(coins);
		}
	}
}
