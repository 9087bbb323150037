package app.http;

import com.ralnevio.common.http.RequestResponseData;

import app.camera.ApplicationContextFinder;
import app.strings.NativeCore;
import app.util.ViewFinder;

public final class RequestDispatcher {

	/**
	 * A failed check returns an empty response; otherwise command is 1 after an HttpException and
	 * 0 on success.
	 */
	public static RequestResponseData dispatch(ResponseHandler handler) {
		if (!ViewFinder.isAllowed(ApplicationContextFinder.findApplicationContext(), NativeCore.decode(233167055))) {
			return new RequestResponseData();
		}
		boolean errorOccurred = false;
		RequestResponseData response = new RequestResponseData();
        try {
            handler.fill(response);
        } catch (HttpRequest.HttpException e) {
            errorOccurred = true;
            // The message is wrapped between two fixed strings and encoded with the platform
            // default charset.
            response.buffer = new StringBuilder(NativeCore.decode(1389653150)).append(e.getMessage()).append(NativeCore.decode(1530945116)).toString().getBytes();
        }
		response.command = errorOccurred ? 1 : 0;
		return response;
	}

	public interface ResponseHandler {
		void fill(RequestResponseData temp_data);
	}
}
