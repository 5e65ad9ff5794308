package f6;

import java.util.List;

/**
 * Receives what a picker or album request hands back, or hears that it was cancelled.
 */
public interface ResultCallback<T> {
    void onResult(List<T> result);

    void onCancel();
}
