/*
 * Empty abstract root of the filter classes, with no members.
 */
package app.filter;

public abstract class FilterBase {

}
