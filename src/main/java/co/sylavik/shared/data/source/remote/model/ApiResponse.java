/*
 * Holds a remote call's status and message; isSuccess is true only when status equals "ok"
 * exactly.
 */
package co.sylavik.shared.data.source.remote.model;

public class ApiResponse
{
    String status;
    String message;

    public String getStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isSuccess()
    {
        return "ok".equals(status);
    }
}
