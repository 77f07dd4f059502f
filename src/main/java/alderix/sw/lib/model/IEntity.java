/*
 * Declares an empty interface with no members, serving as a common type.
 */
package alderix.sw.lib.model;

public interface IEntity {
}
