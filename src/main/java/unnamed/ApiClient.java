package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

	public static Retrofit createRetrofit() {
		return new Retrofit.Builder()
				// the system property "jalriria.api.url" points the app at another server
				.baseUrl(System.getProperty("jalriria.api.url", "http://203.0.113.10:8000"))
				.addConverterFactory(GsonConverterFactory.create())
				// callbacks run on the main thread on any host, as Retrofit does on Android
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.build();
	}
}
