/*
 * A repository class with no fields or methods declared.
 */
package cn.ixtanix.common.aac;

public class DamaiRepository {
}
