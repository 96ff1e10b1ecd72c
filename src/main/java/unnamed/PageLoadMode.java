/*
 * Selects which page a list load targets: the cached page, the first page or the next page.
 */
package unnamed;

public enum PageLoadMode {

    CachePage,

    FirstPage,
    NextPage

}
