/*
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
package co.sylavik.tts.library.exception;

public class TTSEngineException extends Throwable
{
}
