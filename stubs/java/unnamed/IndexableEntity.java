package unnamed;

// Stand-in for indexablerv's IndexableEntity (not served by any registry): the name a list item is
// indexed by (its pinyin initial picks the letter group).
public interface IndexableEntity {

    /**
     * indexablerv's IndexableEntity also declares setFieldIndexBy and setFieldPinyinIndexBy; this
     * stub declares only this getter.
     */
    String getFieldIndexBy();
}
