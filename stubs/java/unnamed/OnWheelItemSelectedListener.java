package unnamed;

// Stand-in for pickerview's OnItemSelectedListener (not served by any registry; the code names it
// unnamed.OnWheelItemSelectedListener). Called when the user moves a WheelView.
public interface OnWheelItemSelectedListener {

    void onItemSelected(int index);
}
