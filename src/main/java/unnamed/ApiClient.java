package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

	public static Retrofit createRetrofit() {
		return new Retrofit.Builder()
				.baseUrl("http://203.0.113.10:8000")
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}
}
