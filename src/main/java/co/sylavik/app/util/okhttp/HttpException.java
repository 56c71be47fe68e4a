/*
 * Wraps a Retrofit response as a checked exception that keeps its status code, status message and
 * the response, with the message "HTTP code message".
 */
package co.sylavik.app.util.okhttp;

import retrofit2.Response;

public final class HttpException extends Exception {
  private final int statusCode;
  private final String reason;
  private final transient Response<?> response;

  public HttpException(Response<?> response) {
    super("HTTP " + response.raw().code() + " " + response.raw().message());
    this.statusCode = response.raw().code();
    this.reason = response.raw().message();
    this.response = response;
  }
}
