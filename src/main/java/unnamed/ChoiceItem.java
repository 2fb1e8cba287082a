/*
 * A label and value pair with a selected flag, empty and unselected by default; its string form is
 * the value.
 */
package unnamed;

public final class ChoiceItem
{
    public boolean selected;
    public String label;
    public String value;

    public ChoiceItem()
    {
        this.selected = false;
        this.label = "";
        this.value = "";
    }

    @Override
    public final String toString()
    {
        return this.value;
    }
}
