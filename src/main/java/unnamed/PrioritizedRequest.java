/*
 * A unit of work for PriorityRequestQueue: the priority picks its queue, and requests with equal
 * keys are treated as duplicates.
 */
package unnamed;

public interface PrioritizedRequest {

    public int getPriority();
    public String getKey();

}
