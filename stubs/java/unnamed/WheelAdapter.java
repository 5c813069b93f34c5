package unnamed;

import java.util.List;

// Stand-in for pickerview's ArrayWheelAdapter (not served by any registry; the code names it
// unnamed.WheelAdapter): the items of a com.contrarywind.view.WheelView.
public class WheelAdapter<T> {

    private List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        // An index outside the list throws here, unlike pickerview's ArrayWheelAdapter, which
        // returns an empty string.
        return items.get(index);
    }
}
