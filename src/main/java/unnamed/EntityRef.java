package unnamed;

/**
 * What an entity keeps of the DAO that loaded it: the stream on which that DAO announces updated
 * entities (an {@link EntitySubject}).
 */
public interface EntityRef<T> {
}
