// Stand-in for the runtime's buffer of timed alert data; nothing here calls a member of it.
package org.mule.runtime.api.alert;

public class TimedDataBuffer<T> {
}
