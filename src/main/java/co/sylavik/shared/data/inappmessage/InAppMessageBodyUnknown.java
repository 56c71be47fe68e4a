package co.sylavik.shared.data.inappmessage;

/**
 * A body element of a type this version of the app doesn't know.
 */
public class InAppMessageBodyUnknown extends InAppMessageBody {
}
