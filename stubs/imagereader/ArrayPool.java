// Stand-in for Glide 4's ArrayPool: lends byte buffers and takes them back.
package imagereader;

public interface ArrayPool {
    byte[] get(int size);

    void put(byte[] array);
}
