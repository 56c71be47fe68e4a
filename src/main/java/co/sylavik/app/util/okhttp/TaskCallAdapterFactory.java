/*
 * Lets Retrofit service methods return a Task. get picks an adapter from the declared return type,
 * and each adapter completes a TaskCompletionSource from the call's outcome and returns its task.
 * Task<Response<Foo>> yields the whole response whatever its status, while Task<Foo> yields only
 * the body of a 2xx response and fails with HttpException otherwise. With an executor, the call
 * runs synchronously on it; without one, it uses Retrofit's own enqueue.
 */
package co.sylavik.app.util.okhttp;

import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class TaskCallAdapterFactory extends CallAdapter.Factory {
  private Executor callbackExecutor;

  private TaskCallAdapterFactory(Executor callbackExecutor) {
    this.callbackExecutor = callbackExecutor;
  }

  public static TaskCallAdapterFactory create(Executor callbackExecutor) {
    // Because create rejects null, adapters built through this factory always get an executor and
    // never take the enqueue branch in adapt.
    if (callbackExecutor == null) throw new NullPointerException("executor == null");
    return new TaskCallAdapterFactory(callbackExecutor);
  }

  @Override
  public final CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null tells Retrofit this factory does not handle the type, so Retrofit tries the
    // next registered factory.
    if (getRawType(returnType) != Task.class) {
      return null;
    }

    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Task return type must be parameterized as Task<Foo> or Task<? extends Foo>");
    }
    // getParameterUpperBound resolves a wildcard to its bound, so Task<? extends Foo> gives Foo.
    Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
    Class<?> rawType = getRawType(responseType);

    // Any inner type other than Response, such as Task<User>, selects the body-only adapter.
    if (rawType != Response.class) {
      return new BodyCallAdapter<>(callbackExecutor, responseType);
    }

    if (!(responseType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Response must be parameterized as Response<Foo> or Response<? extends Foo>");
    }
    // For Task<Response<User>> the converter target is User, while the task itself carries the
    // whole Response.
    Type bodyType = getParameterUpperBound(0, (ParameterizedType) responseType);
    return new ResponseCallAdapter<>(callbackExecutor, bodyType);
  }

  static class ResponseCallAdapter<R> implements CallAdapter<R, Object> {
    private final Executor executor;
    private final Type responseType;

    ResponseCallAdapter(Executor executor, Type responseType) {
      this.executor = executor;
      this.responseType = responseType;
    }

    @Override
    public final Type responseType() {
      return responseType;
    }

    @Override
    public final Object adapt(Call<R> call) {
      final TaskCompletionSource<Response<R>> source = new TaskCompletionSource<>();

      if (executor != null) {
        // call.execute() blocks, so the work goes to the executor and the task is returned before
        // the call finishes.
        executor.execute(() -> executeCall(call, source));
      } else {
        call.enqueue(new Callback<R>() {
          @Override
          public final void onResponse(Call<R> call, Response<R> response) {
            dispatchResponse(response, source);
          }

          @Override
          public final void onFailure(Call<R> call, Throwable t) {
            // The Throwable from Retrofit is wrapped in an Exception before failing the task,
            // while executeCall passes its IOException through unwrapped.
            source.setError(new Exception(t));
          }
        });
      }

      return source.task;
    }

    private void executeCall(Call<R> call, TaskCompletionSource<Response<R>> source) {
      try {
        // An IOException from execute, such as a network failure, fails the task as is.
        dispatchResponse(call.execute(), source);
      } catch (IOException e) {
        source.setError(e);
      }
    }

    static <R> void dispatchResponse(Response<R> response,
        TaskCompletionSource<Response<R>> source) {
      try {
        // The task succeeds even for a 4xx or 5xx response, so callers must check the status
        // themselves.
        source.setResult(response);
      } catch (CancellationException e) {
        // Propagate the cancellation to the task
        source.setCancelled();
      } catch (Exception e) {
        source.setError(e);
      }
    }
  }

  static class BodyCallAdapter<R> implements CallAdapter<R, Object> {
    private Executor executor;
    private final Type bodyType;

    BodyCallAdapter(Executor executor, Type bodyType) {
      this.executor = executor;
      this.bodyType = bodyType;
    }

    @Override
    public final Type responseType() {
      return bodyType;
    }

    @Override
    public final Object adapt(Call<R> call) {
      final TaskCompletionSource<R> source = new TaskCompletionSource<>();

      if (executor != null) {
        executor.execute(() -> executeCall(call, source));
      } else {
        call.enqueue(new Callback<R>() {
          @Override
          public final void onResponse(Call<R> call, Response<R> response) {
            dispatchBody(response, source);
          }

          @Override
          public final void onFailure(Call<R> call, Throwable t) {
            source.setError(new Exception(t));
          }
        });
      }

      return source.task;
    }

    private void executeCall(Call<R> call, TaskCompletionSource<R> source) {
      try {
        dispatchBody(call.execute(), source);
      } catch (IOException e) {
        source.setError(e);
      }
    }

    static <R> void dispatchBody(Response<R> response, TaskCompletionSource<R> source) {
      try {
        // isSuccessful holds for codes 200 to 299; for example, a 404 goes to the else branch and
        // fails the task with HttpException.
        if (response.raw().isSuccessful()) {
          source.setResult(response.body());
        } else {
          source.setError(new HttpException(response));
        }
      } catch (CancellationException e) {
        // Propagate the cancellation to the task
        source.setCancelled();
      } catch (Exception e) {
        // Any other exception thrown while completing the source fails the task with that
        // exception.
        source.setError(e);
      }
    }
  }
}
