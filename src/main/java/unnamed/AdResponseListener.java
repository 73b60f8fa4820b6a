package unnamed;

/**
 * Receives the response to an ad request.
 */
public interface AdResponseListener {
    void onAdResponse(AdResponseData response);
}
