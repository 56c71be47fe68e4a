/*
 * Turns an incoming deep-link intent into the launch of the screen registered for its URI.
 * dispatchFrom looks the URI up through the module loader, then merges path parameters, query
 * parameters and the source intent's extras into one Bundle. It builds the target intent either
 * directly from an activity class or by reflectively calling a named method on that class that
 * returns an Intent or a TaskStackBuilder. Each result it returns is built by
 * createResultAndNotify, which also sends a local broadcast describing the outcome.
 */
package co.sylavik.app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.DeepLinkUri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class DeepLinkDelegate {
  private static final String TAG = "DeepLinkDelegate";

  private final AppDeepLinkModuleLoader appDeepLinkModuleLoader;

  public DeepLinkDelegate(AppDeepLinkModuleLoader appDeepLinkModuleLoader) {
    this.appDeepLinkModuleLoader = appDeepLinkModuleLoader;
  }

  /**
   * Returns the loader's entry for the URI string, or null when no registered pattern matches it.
   */
  private DeepLinkEntry findEntry(String uriString) {
    DeepLinkEntry entry = null;
    entry = appDeepLinkModuleLoader.parseUri(uriString);
    if (entry != null) {
      return entry;
    }
    return null;
  }

  /**
   * Uses the activity's own launch intent as the source.
   */
  public DeepLinkResult dispatchFrom(Activity activity) {
    if (activity == null) {
      throw new NullPointerException("activity == null");
    }
    return dispatchFrom(activity, activity.getIntent());
  }

  /**
   * Both arguments must be non-null, or a NullPointerException is thrown; an intent without a data
   * URI fails early, and its result carries a null URI.
   */
  public DeepLinkResult dispatchFrom(Activity activity, Intent sourceIntent) {
    if (activity == null) {
      throw new NullPointerException("activity == null");
    }
    if (sourceIntent == null) {
      throw new NullPointerException("sourceIntent == null");
    }
    Uri uri = sourceIntent.getData();
    if (uri == null) {
      return createResultAndNotify(activity, false, null, "No Uri in given activity's intent.");
    }
    String uriString = uri.toString();
    DeepLinkEntry entry = findEntry(uriString);
    if (entry != null) {
      DeepLinkUri deepLinkUri = DeepLinkUri.parse(uriString);
      // Path parameters go in first, and query parameters are then put over them. A query key that
      // repeats a path key therefore wins, and for a repeated query key the last value is kept.
      // Example: path id=5 with query ?id=7&id=8 ends as id=8, after two warnings.
      Map<String, String> parameterMap = entry.getParameters(uriString);
      for (String queryParameter : deepLinkUri.queryParameterNames()) {
        for (String queryParameterValue : deepLinkUri.queryParameterValues(queryParameter)) {
          if (parameterMap.containsKey(queryParameter)) {
            Log.w(TAG, "Duplicate parameter name in path and query param: " + queryParameter);
          }
          parameterMap.put(queryParameter, queryParameterValue);
        }
      }
      // The full URI is stored last under DeepLink.URI, so it overrides any path or query
      // parameter of that name.
      parameterMap.put(DeepLink.URI, uri.toString());
      Bundle parameters;
      // Starts from a copy of the caller's extras so they are forwarded; string parameters with
      // the same key then overwrite those extras.
      if (sourceIntent.getExtras() != null) {
        parameters = new Bundle(sourceIntent.getExtras());
      } else {
        parameters = new Bundle();
      }
      for (Map.Entry<String, String> parameterEntry : parameterMap.entrySet()) {
        parameters.putString(parameterEntry.getKey(), parameterEntry.getValue());
      }
      try {
        Class<?> c = entry.getActivityClass();
        Intent newIntent;
        TaskStackBuilder taskStackBuilder = null;
        // CLASS entries launch the class directly; any other entry names a method on that class
        // that builds the intent.
        if (entry.getType() == DeepLinkEntry.Type.CLASS) {
          newIntent = new Intent(activity, c);
        } else {
          Method method;
          // First looks for a method taking only a Context; if that signature is absent, the
          // Context-and-Bundle form is tried and receives the merged parameters.
          try {
            method = c.getMethod(entry.getMethod(), Context.class);
            if (method.getReturnType().equals(TaskStackBuilder.class)) {
              taskStackBuilder = (TaskStackBuilder) method.invoke(c, activity);
              // An empty stack has no intent to decorate, so the dispatch fails instead of
              // launching nothing.
              if (taskStackBuilder.getIntentCount() == 0) {
                return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod() + " intents length == 0" );
              }
              // The last intent in the stack is the one that receives the action, data and extras
              // below; startActivities later launches the whole stack.
              newIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
            } else {
              newIntent = (Intent) method.invoke(c, activity);
            }
          } catch (NoSuchMethodException exception) {
            method = c.getMethod(entry.getMethod(), Context.class, Bundle.class);
            if (method.getReturnType().equals(TaskStackBuilder.class)) {
              taskStackBuilder = (TaskStackBuilder) method.invoke(c, activity, parameters);
              if (taskStackBuilder.getIntentCount() == 0) {
                return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod() + " intents length == 0" );
              }
              newIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
            } else {
              newIntent = (Intent) method.invoke(c, activity, parameters);
            }
          }
        }
        // The built intent keeps its own action and data when they are set; the source intent's
        // values fill only what is missing.
        if (newIntent.getAction() == null) {
          newIntent.setAction(sourceIntent.getAction());
        }
        if (newIntent.getData() == null) {
          newIntent.setData(sourceIntent.getData());
        }
        // The target gets the merged parameters, the IS_DEEP_LINK flag and the original URI as
        // referrer.
        newIntent.putExtras(parameters);
        newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
        newIntent.putExtra(DeepLink.REFERRER_URI, uri);
        // When this activity was started for a result, FLAG_ACTIVITY_FORWARD_RESULT makes the new
        // activity answer the original caller instead; setFlags replaces any flags already on the
        // intent.
        if (activity.getCallingActivity() != null) {
          newIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        // With a stack, the edited last intent starts together with the intents before it;
        // otherwise only the single intent is started.
        if (taskStackBuilder != null) {
          taskStackBuilder.startActivities();
        } else {
          activity.startActivity(newIntent);
        }
        return createResultAndNotify(activity, true, uri, null);
      } catch (NoSuchMethodException exception) {
        return createResultAndNotify(activity, false, uri, "Deep link to non-existent method: " + entry.getMethod());
      } catch (IllegalAccessException exception) {
        // Access and invocation failures map to the same message.
        return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod());
      } catch (InvocationTargetException exception) {
        return createResultAndNotify(activity, false, uri, "Could not deep link to method: " + entry.getMethod());
      }
    } else {
      return createResultAndNotify(activity, false, uri, "No registered entity to handle deep link: " + uri.toString());
    }
  }

  /**
   * Broadcasts the outcome before returning it; uri may be null when the intent had no data, and
   * the result then holds a null URI string.
   */
  private static DeepLinkResult createResultAndNotify(Context context, final boolean successful, final Uri uri, final String error) {
    notifyListener(context, !successful, uri, error);
    return new DeepLinkResult(successful, uri != null ? uri.toString() : null, error);
  }

  /**
   * The broadcast goes through LocalBroadcastManager, so only receivers in this app's process see
   * it; a null URI is sent as an empty string, and the error message is attached only on failure.
   */
  private static void notifyListener(Context context, boolean isError, Uri uri, String errorMessage) {
    Intent intent = new Intent();
    intent.setAction(DeepLinkHandler.ACTION);
    intent.putExtra(DeepLinkHandler.EXTRA_URI, uri != null ? uri.toString() : "");
    intent.putExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, !isError);
    if (isError) {
      intent.putExtra(DeepLinkHandler.EXTRA_ERROR_MESSAGE, errorMessage);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }
}
