package cn.valririo.response;

import java.io.Serializable;

/**
 * Envelope of a backend reply: {errorCode, errorMessage, result}; typed replies extend it.
 */
@SuppressWarnings("serial")
public class JiaBaseResponse implements Serializable {
    /**
     * The status from the backend; errorMessage carries the matching text.
     */
    public int errorCode;
    public String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
