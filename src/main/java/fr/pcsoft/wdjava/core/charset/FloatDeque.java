/*
 * Growable array of primitive floats whose live elements sit in data[head..tail], mirroring the
 * double deque in the same package. add appends at tail and calls grow when the last slot is used.
 * grow either reallocates or shifts the window to slot 0, and always rebases head to 0.
 * removeFirst and removeLast zero the freed slot and reset to head 0, tail -1 once the deque
 * empties. copy clones the object and its array so the two do not share storage.
 */
package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

import java.util.Arrays;

public class FloatDeque implements Cloneable {
    /**
     * Log label for clone failures, built once from a literal run through prepare and decode.
     */
    private static final String tag;
    static{
        String cad = "";
        tag = decode(prepare(cad));
    }

    float[] data;
    int head = 0;
    /**
     * Starting one below head makes the initial size 0.
     */
    int tail = -1;

    public FloatDeque(int initlen) {
        // Never fewer than four slots, so grow(0) from four elements targets 4 + 4/2 = 6.
        data = new float[Math.max(4, initlen)];
    }

    private final void grow(int newlen) {
        // Zero picks one and a half times the element count: 10 elements give 15. A target that
        // doesn't exceed the array only compacts the window.
        if (newlen == 0) {
            int len = size();
            newlen = len + (len / 2);
        }
        if (newlen > data.length) {
            float[] newdata = new float[newlen];
            System.arraycopy(data, head, newdata, 0, size());
            data = newdata;
        }
        else {
            // Only rearrange collection, the slots left behind are cleared :
            System.arraycopy(data, head, data, 0, size());
            // Clears the slots between the moved window's end and the old tail, which has not yet
            // been rebased.
            Arrays.fill(data, size(), tail + 1, 0);
        }
        // Must follow the copies, which read size() from the old indices.
        tail -= head;
        head = 0;
    }

    private static String decode(char[] cbuf) {
       int size = cbuf.length;
        for(int i=0;size>i;i++){
            int key = ((int)cbuf[i])&0xFFFF;
            // Each character is XORed with one of five values chosen by its index modulo 5.
            key = key^((0==(i%5))?(108):((1==(i%5))?(45):((2==(i%5))?(86):((3==(i%5))?97:74))));
            cbuf[i] = (char) key;
        }
        return new String(cbuf).intern();
    }

    private static char[] prepare(String cad) {
        char cbuf[] = cad.toCharArray();
        // The extra XOR applies only to one-character input.
        if( 1 == cbuf.length ){
            cbuf[0] = (char) (cbuf[0] ^74 & 0xFFFF );
        }
        return cbuf;
    }

    public final float min() {
        try {
            if (size() == 0) {
                return 0;
            }
            // Float.MAX_VALUE seeds the scan; an empty deque returns 0 rather than throwing.
            float minVal = Float.MAX_VALUE;
            for (int i = head; i <= tail; i++) {
                float toBeCompared = data[i];
                if (toBeCompared < minVal) {
                    minVal = toBeCompared;
                }
            }
            return minVal;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
    }

    public float get(int index) {
        // Bounds use the logical size, not the array length.
        if ((0 > index) || (index >= size())) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return data[head + index];
    }

    public void add(float d) {
        try {
            // Triggers when tail reaches the last slot, even if space was freed at the front.
            if (tail == data.length - 1) {
                grow(0);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        data[++tail] = d;
    }

    /**
     * Index is relative to head; a negative index throws, and writing beyond the window stretches
     * tail to cover it.
     */
    public final void set(float d, int index) {
        if (index < 0) {
            try {
                throw new ArrayIndexOutOfBoundsException();
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
        }
        else {
            try {
                if (head + index >= data.length) {
                    // After grow, head is 0, so index is the physical slot; index 30 on a 16-slot
                    // array gives max(31, 24) = 31.
                    grow(Math.max(index + 1, data.length + (data.length / 2)));
                    data[index] = d;
                    tail = index;
                    return;
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
            int i = head + index;
            try {
                data[i] = d;
                // Only extends the window; overwriting an existing element keeps the size.
                if (i > this.tail) {
                    this.tail = i;
                    return;
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
        }
    }

    public float last() {
        // Throws on an empty deque instead of returning a default.
        if (head <= tail) {
            return data[tail];
        }
        throw new ArrayIndexOutOfBoundsException();

    }

    public final float[] toArray() {
        // Returns a new array holding only the live elements.
        float[] array = new float[size()];
        System.arraycopy(data, head, array, 0, array.length);
        return array;
    }

    public float removeLast() {
        try {
            // Two or more elements: zero the tail slot and step tail back.
            if (head < tail) {
                float removedElement = data[tail];
                data[tail] = 0;
                tail--;
                return removedElement;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        // Taking the only element resets head and tail so later appends start at slot 0.
        if (head == tail) {
            float removedElement = data[tail];
            data[tail] = 0;
            head = 0;
            tail = -1;
            return removedElement;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public float removeFirst() {
        try {
            // Advancing head leaves the front slot unused until grow compacts.
            if (head < tail) {
                float removedElement = data[head];
                data[head] = 0;
                head++;
                return removedElement;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        if (head == tail) {
            float removedElement = data[head];
            data[head] = 0;
            head = 0;
            tail = -1;
            return removedElement;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public float first() {
        if (head <= tail) {
            return data[head];
        }
        throw new ArrayIndexOutOfBoundsException();

    }

    public int size() {
        return tail - head + 1;
    }

    public FloatDeque copy() {
        FloatDeque toBeReturned = null;
        try {
            toBeReturned = (FloatDeque) clone();
            // The array is cloned separately, since clone() alone would share it; on failure the
            // error is logged and this instance is returned.
            toBeReturned.data = data.clone();
        }
        catch (CloneNotSupportedException e) {
            DebugChecks.logException(tag, e);
            toBeReturned = this;
        }
        return toBeReturned;
    }

    public final float max() {
        try {
            if (size() == 0) {
                return 0;
            }
            // -Float.MAX_VALUE is the lowest finite float, the starting value for the scan.
            float maxVal = -Float.MAX_VALUE;
            for (int i = head; i <= tail; i++) {
                float toBeCompared = data[i];
                if (toBeCompared > maxVal) {
                    maxVal = toBeCompared;
                }
            }
            return maxVal;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
    }
}
