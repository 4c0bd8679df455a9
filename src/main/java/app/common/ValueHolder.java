/*
 * Mutable box holding one value of type T that can be read and replaced at any time; null is
 * accepted.
 */
package app.common;

public class ValueHolder<T> {

    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
