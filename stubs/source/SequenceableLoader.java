// Stand-in for media3's SequenceableLoader (media3 is not in this build): a loader that loads in sequence with others.
package source;

public interface SequenceableLoader {
}
