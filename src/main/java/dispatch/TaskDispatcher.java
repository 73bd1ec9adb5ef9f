/*
 * A task source that can also take a payload to dispatch.
 */
package dispatch;

import payload.TaskPayload;

public interface TaskDispatcher extends TaskSource {
    void dispatch(TaskPayload payload);
}
