/*
 * Holds typed references to the views of the iap layout so callers can reach them without their
 * own lookups. The static inflate method builds the view tree from the layout resource, then looks
 * up each expected child by id in a fixed order, casting it to its expected widget type. The first
 * absent id aborts the whole binding and is reported by its resource name. Only when every lookup
 * succeeds does it call the constructor, which copies the views into public final fields that are
 * never reassigned. A few ids are checked only for presence and are not kept, and the root
 * FrameLayout fills two fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class IapBinding {
    /**
     * The inflated root view; when built by inflate this is the same object as contentFrame, so
     * changes made through either field affect one view.
     */
    public final FrameLayout rootFrame;
    /**
     * Button fields are numbered by their place among the parameters; each is filled from one
     * lookup in inflate, for example firstButton from the very first one.
     */
    public final Button firstButton;
    public final Button secondButton;
    /**
     * Row fields are LinearLayouts; a different layout class at the matching id fails with
     * ClassCastException in inflate, not with the missing-view message.
     */
    public final LinearLayout firstRow;
    public final Button thirdButton;
    public final Button fourthButton;
    /**
     * Looked up as an ImageView, so another widget type at this id makes inflate throw
     * ClassCastException before the null check runs.
     */
    public final ImageView iconImage;
    /**
     * Typed as plain View: inflate applies no cast, so any widget at this id binds, and callers
     * need their own cast for anything beyond View methods.
     */
    public final View divider;
    /**
     * Also receives the root object, so contentFrame and rootFrame are identical when the binding
     * comes from inflate; a direct constructor caller could pass two different frames.
     */
    public final FrameLayout contentFrame;
    public final LinearLayout secondRow;
    public final Button fifthButton;
    public final LinearLayout thirdRow;
    /**
     * Labels first to fifth come from five consecutive lookups in inflate that follow thirdRow;
     * the ordinal follows field order.
     */
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final TextView sixthLabel;
    public final TextView seventhLabel;
    public final TextView eighthLabel;
    public final TextView ninthLabel;
    public final LinearLayout sixthRow;
    public final LinearLayout seventhRow;
    public final TextView tenthLabel;
    public final TextView eleventhLabel;
    public final TextView twelfthLabel;
    public final TextView thirteenthLabel;
    public final LinearLayout eighthRow;
    public final LinearLayout ninthRow;
    public final LinearLayout tenthRow;

    public final LinearLayout eleventhRow;

    /**
     * Filled from the lookup that follows eleventhRow, after a run of ids that are checked only
     * for presence.
     */
    public final TextView fourteenthLabel;
    public final LinearLayout twelfthRow;

    public final TextView fifteenthLabel;
    public final TextView sixteenthLabel;
    public final TextView seventeenthLabel;
    public final TextView eighteenthLabel;
    public final LinearLayout thirteenthRow;
    public final TextView nineteenthLabel;
    public final TextView twentiethLabel;
    public final TextView twentyFirstLabel;
    public final TextView twentySecondLabel;
    public final LinearLayout fourteenthRow;
    public final TextView twentyThirdLabel;
    public final TextView twentyFourthLabel;
    public final TextView twentyFifthLabel;

    public final TextView twentySixthLabel;
    public final LinearLayout fifteenthRow;
    public final LinearLayout sixteenthRow;

    public final Button sixthButton;
    public final Button seventhButton;
    public final Button eighthButton;
    public final Button ninthButton;
    /**
     * The only editable field in the binding; inflate casts it to EditText, so a plain TextView at
     * that id fails the cast even though EditText extends TextView.
     */
    public final EditText inputField;
    public final LinearLayout seventeenthRow;

    public final TextView twentySeventhLabel;
    public final TextView twentyEighthLabel;
    public final Button tenthButton;
    public final TextView twentyNinthLabel;
    public final Button eleventhButton;
    public final TextView thirtiethLabel;
    /**
     * Filled from the last lookup in inflate, so it is set only when every other required view was
     * found first.
     */
    public final TextView thirtyFirstLabel;

    // The labels passed as TextView and TextView2 are not kept.
    public IapBinding(FrameLayout rootView, Button firstButton, Button secondButton, LinearLayout firstRow,
                       Button thirdButton, Button fourthButton, ImageView iconImage, View divider, FrameLayout contentFrame,
                       LinearLayout secondRow, Button fifthButton, LinearLayout thirdRow, TextView firstLabel, TextView secondLabel,
                       TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, LinearLayout fourthRow, LinearLayout fifthRow,
                       TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, LinearLayout sixthRow,
                       LinearLayout seventhRow, TextView tenthLabel, TextView eleventhLabel, TextView twelfthLabel,
                       TextView thirteenthLabel, LinearLayout eighthRow, LinearLayout ninthRow, TextView TextView,
                       LinearLayout tenthRow, LinearLayout eleventhRow, TextView fourteenthLabel, LinearLayout twelfthRow,
                       TextView fifteenthLabel, TextView sixteenthLabel, TextView seventeenthLabel, TextView eighteenthLabel,
                       LinearLayout thirteenthRow, TextView nineteenthLabel, TextView twentiethLabel, TextView twentyFirstLabel,
                       TextView twentySecondLabel, LinearLayout fourteenthRow, TextView twentyThirdLabel, TextView twentyFourthLabel,
                       TextView twentyFifthLabel, TextView twentySixthLabel, LinearLayout fifteenthRow, LinearLayout sixteenthRow,
                       TextView TextView2, Button sixthButton, Button seventhButton, Button eighthButton, Button ninthButton,
                       EditText inputField, LinearLayout seventeenthRow, TextView twentySeventhLabel, TextView twentyEighthLabel,
                       Button tenthButton, TextView twentyNinthLabel, Button eleventhButton, TextView thirtiethLabel,
                       TextView thirtyFirstLabel) {

        // Plain copying with no null checks: the fields are non-null only because inflate checked
        // every view before calling. Many parameters share a type, so swapping two arguments in a
        // caller still compiles and silently binds the wrong views.
        this.rootFrame = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstRow = firstRow;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.iconImage = iconImage;
        this.divider = divider;
        // Set from its own parameter; inflate passes rootFrame here, so both fields point to the
        // root.
        this.contentFrame = contentFrame;
        this.secondRow = secondRow;
        this.fifthButton = fifthButton;
        this.thirdRow = thirdRow;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        this.eleventhRow = eleventhRow;
        this.fourteenthLabel = fourteenthLabel;
        this.twelfthRow = twelfthRow;
        this.fifteenthLabel = fifteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.seventeenthLabel = seventeenthLabel;
        this.eighteenthLabel = eighteenthLabel;
        this.thirteenthRow = thirteenthRow;
        this.nineteenthLabel = nineteenthLabel;
        this.twentiethLabel = twentiethLabel;
        this.twentyFirstLabel = twentyFirstLabel;
        this.twentySecondLabel = twentySecondLabel;
        this.fourteenthRow = fourteenthRow;
        this.twentyThirdLabel = twentyThirdLabel;
        this.twentyFourthLabel = twentyFourthLabel;
        this.twentyFifthLabel = twentyFifthLabel;
        this.twentySixthLabel = twentySixthLabel;
        this.fifteenthRow = fifteenthRow;
        this.sixteenthRow = sixteenthRow;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.inputField = inputField;
        this.seventeenthRow = seventeenthRow;
        this.twentySeventhLabel = twentySeventhLabel;
        this.twentyEighthLabel = twentyEighthLabel;
        this.tenthButton = tenthButton;
        this.twentyNinthLabel = twentyNinthLabel;
        this.eleventhButton = eleventhButton;
        this.thirtiethLabel = thirtiethLabel;
        this.thirtyFirstLabel = thirtyFirstLabel;
    }

    // Inflates the iap layout and binds its views; reports the first missing view and returns null.
    public static IapBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, and layout attributes
        // on the layout's root element are not resolved against any parent; the caller must add
        // root to a view hierarchy itself.
        View root = inflater.inflate(com.bravazo.skyfolio.R.layout.iap, null, false);
        // Each step stores the id before its lookup, so after a break this variable holds the id
        // that failed and the message below can name it.
        int id;
        // Every failed check breaks out of this labeled block; the block ends with a return, so
        // the code after it runs only when some view is missing.
        missingId: {
            id = 2131361962;
            // findChildViewById searches root's children and their descendants. The cast runs on
            // the result, so a view of the wrong type throws ClassCastException instead of
            // reaching the null check.
            Button firstButton = (Button) ViewBindings.findChildViewById(root, 2131361962);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362002;
            // Only presence is checked here: the result is cast and compared with null but not
            // kept, yet a missing view still aborts binding.
            if ((Button) ViewBindings.findChildViewById(root, 2131362002) == null) {
                break missingId;
            }

            id = 2131362003;
            Button secondButton = (Button) ViewBindings.findChildViewById(root, 2131362003);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362004;
            // The row is kept for the constructor; like every kept view, it must be non-null to
            // get past this point.
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362004);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131362005;
            // Five ids in a row, 2131362005 through 2131362009, are presence checks only; any one
            // missing stops the sequence at that id.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362005) == null) {
                break missingId;
            }

            id = 2131362006;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362006) == null) {
                break missingId;
            }

            id = 2131362007;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362007) == null) {
                break missingId;
            }

            id = 2131362008;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362008) == null) {
                break missingId;
            }

            id = 2131362009;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362009) == null) {
                break missingId;
            }

            id = 2131362024;
            // The ids are checked in ascending numeric order, so when several views are missing
            // the message names the lowest one: with 2131362024 and 2131362275 both absent, id
            // still holds 2131362024 at the break.
            Button thirdButton = (Button) ViewBindings.findChildViewById(root, 2131362024);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131362275;
            Button fourthButton = (Button) ViewBindings.findChildViewById(root, 2131362275);
            if (fourthButton == null) {
                break missingId;
            }

            id = 2131362363;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, 2131362363);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362364;
            // No cast: a view of any type at this id satisfies the check.
            View divider = ViewBindings.findChildViewById(root, 2131362364);
            if (divider == null) {
                break missingId;
            }

            // The root is cast here, after the first thirteen lookups succeed; if the layout's
            // root is not a FrameLayout this throws ClassCastException rather than reporting a
            // missing id, and no later id is checked.
            FrameLayout rootFrame = (FrameLayout) root;

            id = 2131362469;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362469);
            if (secondRow == null) {
                break missingId;
            }
            id = 2131362676;
            Button fifthButton = (Button) ViewBindings.findChildViewById(root, 2131362676);
            if (fifthButton == null) {
                break missingId;
            }

            id = 2131362691;
            LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362691);
            if (thirdRow == null) {
                break missingId;
            }

            id = 2131362692;
            // From here on labels are held in locals named with TextView and passed to the Label
            // parameter with the same ordinal, so firstTextView becomes firstLabel.
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(root, 2131362692);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131362693;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(root, 2131362693);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131362694;
            TextView thirdTextView = (TextView) ViewBindings.findChildViewById(root, 2131362694);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131362695;
            TextView fourthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362695);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131362696;
            TextView fifthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362696);
            if (fifthTextView == null) {
                break missingId;
            }

            id = 2131362697;
            LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362697);
            if (fourthRow == null) {
                break missingId;
            }

            id = 2131362698;
            // Two rows in a row, fourthRow and fifthRow, must both exist before the next labels
            // are checked.
            LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362698);
            if (fifthRow == null) {
                break missingId;
            }

            id = 2131362699;
            // Presence check only; its absence stops binding here although the view is never
            // passed on.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362699) == null) {
                break missingId;
            }

            id = 2131362700;
            TextView sixthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362700);
            if (sixthTextView == null) {
                break missingId;
            }

            id = 2131362701;
            TextView seventhTextView = (TextView) ViewBindings.findChildViewById(root, 2131362701);
            if (seventhTextView == null) {
                break missingId;
            }

            id = 2131362702;
            TextView eighthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362702);
            if (eighthTextView == null) {
                break missingId;
            }

            id = 2131362703;
            TextView ninthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362703);
            if (ninthTextView == null) {
                break missingId;
            }

            id = 2131362704;
            LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362704);
            if (sixthRow == null) {
                break missingId;
            }

            id = 2131362705;
            LinearLayout seventhRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362705);
            if (seventhRow == null) {
                break missingId;
            }

            id = 2131362706;
            // Presence check only, sitting between seventhRow and the tenth label.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362706) == null) {
                break missingId;
            }

            id = 2131362707;
            TextView tenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362707);
            if (tenthTextView == null) {
                break missingId;
            }

            id = 2131362708;
            TextView eleventhTextView = (TextView) ViewBindings.findChildViewById(root, 2131362708);
            if (eleventhTextView == null) {
                break missingId;
            }

            id = 2131362709;
            TextView twelfthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362709);
            if (twelfthTextView == null) {
                break missingId;
            }

            id = 2131362710;
            TextView thirteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362710);
            if (thirteenthTextView == null) {
                break missingId;
            }

            id = 2131362711;
            LinearLayout eighthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362711);
            if (eighthRow == null) {
                break missingId;
            }

            id = 2131362712;
            LinearLayout ninthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362712);
            if (ninthRow == null) {
                break missingId;
            }

            id = 2131362713;
            // Presence check only; the view that follows it is the one passed on.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362713) == null) {
                break missingId;
            }

            id = 2131362714;
            // Absence here aborts binding like any other view; the value only travels to the
            // constructor parameter of the same name.
            TextView TextView = (TextView) ViewBindings.findChildViewById(root, 2131362714);
            if (TextView == null) {
                break missingId;
            }
            id = 2131362715;
            LinearLayout tenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362715);
            if (tenthRow == null) {
                break missingId;
            }

            id = 2131362716;
            // Two presence checks in a row; neither result is passed on.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362716) == null) {
                break missingId;
            }

            id = 2131362717;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362717) == null) {
                break missingId;
            }

            id = 2131362718;
            LinearLayout eleventhRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362718);
            if (eleventhRow == null) {
                break missingId;
            }

            id = 2131362728;
            // Each id literal must equal the id the layout gives the view; if the layout's ids
            // differ from these numbers, the lookup returns null and binding fails at this step.
            TextView fourteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362728);
            if (fourteenthTextView == null) {
                break missingId;
            }

            id = 2131362818;
            LinearLayout twelfthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362818);

            // Same null check as every other kept view; a null row would otherwise reach a public
            // final field.
            if (twelfthRow == null) {
                break missingId;
            }

            id = 2131362819;
            TextView fifteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362819);
            if (fifteenthTextView == null) {
                break missingId;
            }

            id = 2131362820;
            TextView sixteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362820);
            if (sixteenthTextView == null) {
                break missingId;
            }

            id = 2131362821;
            TextView seventeenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362821);
            if (seventeenthTextView == null) {
                break missingId;
            }

            id = 2131362822;
            TextView eighteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362822);
            if (eighteenthTextView == null) {
                break missingId;
            }

            id = 2131362823;
            // Rows and labels alternate in this stretch: four labels, then a row, repeated for the
            // thirteenth to fifteenth rows.
            LinearLayout thirteenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362823);
            if (thirteenthRow == null) {
                break missingId;
            }

            id = 2131362824;
            TextView nineteenthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362824);
            if (nineteenthTextView == null) {
                break missingId;
            }

            id = 2131362825;
            TextView twentiethTextView = (TextView) ViewBindings.findChildViewById(root, 2131362825);
            if (twentiethTextView == null) {
                break missingId;
            }

            id = 2131362826;
            TextView twentyFirstTextView = (TextView) ViewBindings.findChildViewById(root, 2131362826);
            if (twentyFirstTextView == null) {
                break missingId;
            }

            id = 2131362827;
            TextView twentySecondTextView = (TextView) ViewBindings.findChildViewById(root, 2131362827);
            if (twentySecondTextView == null) {
                break missingId;
            }

            id = 2131362828;
            LinearLayout fourteenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362828);
            if (fourteenthRow == null) {
                break missingId;
            }


            id = 2131362829;
            TextView twentyThirdTextView = (TextView) ViewBindings.findChildViewById(root, 2131362829);
            if (twentyThirdTextView == null) {
                break missingId;
            }

            id = 2131362830;
            TextView twentyFourthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362830);
            if (twentyFourthTextView == null) {
                break missingId;
            }

            id = 2131362831;
            TextView twentyFifthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362831);
            if (twentyFifthTextView == null) {
                break missingId;
            }

            id = 2131362832;
            TextView twentySixthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362832);
            if (twentySixthTextView == null) {
                break missingId;
            }

            id = 2131362833;
            LinearLayout fifteenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362833);
            if (fifteenthRow == null) {
                break missingId;
            }

            id = 2131362848;
            // sixteenthRow begins the last group of lookups, which mixes rows, labels, buttons and
            // the single input field.
            LinearLayout sixteenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362848);
            if (sixteenthRow == null) {
                break missingId;
            }

            id = 2131362849;
            // Passed on under the name TextView2, matching the constructor parameter of that name;
            // its absence fails binding just like a stored view.
            TextView TextView2 = (TextView) ViewBindings.findChildViewById(root, 2131362849);
            if (TextView2 == null) {
                break missingId;
            }

            id = 2131362850;
            // Two more presence checks whose results are not passed on.
            if ((TextView) ViewBindings.findChildViewById(root, 2131362850) == null) {
                break missingId;
            }

            id = 2131362851;
            if ((TextView) ViewBindings.findChildViewById(root, 2131362851) == null) {
                break missingId;
            }

            id = 2131362852;
            // Buttons sixth to ninth come from four lookups here, split into two pairs of adjacent
            // ids.
            Button sixthButton = (Button) ViewBindings.findChildViewById(root, 2131362852);
            if (sixthButton == null) {
                break missingId;
            }

            id = 2131362853;
            Button seventhButton = (Button) ViewBindings.findChildViewById(root, 2131362853);
            if (seventhButton == null) {
                break missingId;
            }

            id = 2131362876;
            Button eighthButton = (Button) ViewBindings.findChildViewById(root, 2131362876);
            if (eighthButton == null) {
                break missingId;
            }

            id = 2131362877;
            Button ninthButton = (Button) ViewBindings.findChildViewById(root, 2131362877);
            if (ninthButton == null) {
                break missingId;
            }

            id = 2131362878;
            // Cast to EditText, the only editable widget the binding expects.
            EditText inputField = (EditText) ViewBindings.findChildViewById(root, 2131362878);

            if (inputField == null) {
                break missingId;
            }

            id = 2131362879;
            LinearLayout seventeenthRow = (LinearLayout) ViewBindings.findChildViewById(root, 2131362879);
            if (seventeenthRow == null) {
                break missingId;
            }

            id = 2131362880;
            TextView twentySeventhTextView = (TextView) ViewBindings.findChildViewById(root, 2131362880);
            if (twentySeventhTextView == null) {
                break missingId;
            }

            id = 2131362881;
            TextView twentyEighthTextView = (TextView) ViewBindings.findChildViewById(root, 2131362881);
            if (twentyEighthTextView == null) {
                break missingId;
            }

            id = 2131362882;
            // The last button in this stretch; only eleventhButton remains among the buttons after
            // it.
            Button tenthButton = (Button) ViewBindings.findChildViewById(root, 2131362882);
            if (tenthButton == null) {
                break missingId;
            }

            id = 2131363021;
            // The remaining ids are spread further apart but are checked the same way, one at a
            // time in ascending order.
            TextView twentyNinthTextView = (TextView) ViewBindings.findChildViewById(root, 2131363021);
            if (twentyNinthTextView == null) {
                break missingId;
            }

            id = 2131363071;
            Button eleventhButton = (Button) ViewBindings.findChildViewById(root, 2131363071);
            if (eleventhButton == null) {
                break missingId;
            }
            id = 2131363087;
            TextView thirtiethTextView = (TextView) ViewBindings.findChildViewById(root, 2131363087);
            if (thirtiethTextView == null) {
                break missingId;
            }
            id = 2131363138;
            // Last lookup; getting past this check means every required view exists and the
            // constructor can be called.
            TextView thirtyFirstTextView = (TextView) ViewBindings.findChildViewById(root, 2131363138);
            if (thirtyFirstTextView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order one for one; rootFrame appears
            // twice, filling both rootView and contentFrame. Reordering either list alone silently
            // misassigns views of the same type.
            return new IapBinding(
                    rootFrame,
                    firstButton,
                    secondButton,
                    firstRow,
                    thirdButton,
                    fourthButton,
                    iconImage,
                    divider,
                    rootFrame,
                    secondRow,
                    fifthButton,
                    thirdRow,
                    firstTextView,
                    secondTextView,
                    thirdTextView,
                    fourthTextView,
                    fifthTextView,
                    fourthRow,
                    fifthRow,
                    sixthTextView,
                    seventhTextView,
                    eighthTextView,
                    ninthTextView,
                    sixthRow,
                    seventhRow,
                    tenthTextView,
                    eleventhTextView,
                    twelfthTextView,
                    thirteenthTextView,
                    eighthRow,
                    ninthRow,
                    TextView,
                    tenthRow,
                    eleventhRow,
                    fourteenthTextView,
                    twelfthRow,
                    fifteenthTextView,
                    sixteenthTextView,
                    seventeenthTextView,
                    eighteenthTextView,
                    thirteenthRow,
                    nineteenthTextView,
                    twentiethTextView,
                    twentyFirstTextView,
                    twentySecondTextView,
                    fourteenthRow,
                    twentyThirdTextView,
                    twentyFourthTextView,
                    twentyFifthTextView,
                    twentySixthTextView,
                    fifteenthRow,
                    sixteenthRow,
                    TextView2,
                    sixthButton,
                    seventhButton,
                    eighthButton,
                    ninthButton,
                    inputField,
                    seventeenthRow,
                    twentySeventhTextView,
                    twentyEighthTextView,
                    tenthButton,
                    twentyNinthTextView,
                    eleventhButton,
                    thirtiethTextView,
                    thirtyFirstTextView
            );
        }

        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message, and itself throws Resources.NotFoundException if the
        // resources do not know the id; a missing 2131362003, for example, yields the prefix
        // followed by that id's resource name.
        MultiplexListener.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        // Returned only if throwNullPointer comes back normally, so callers that can reach this
        // path must handle a null binding.
        return null;
    }
}
