/*
 * Validates the number typed into a body-metric dialog and, when it is in range, stores it on
 * BodyFatActivity and refreshes the matching label. The text comes from activity.inputValue, which
 * BodyFatInputListener fills while the user types, and the mode given at construction picks which
 * field is written. Out-of-range or unparsable input opens a separate error dialog with one
 * dismissing button and leaves the activity's values unchanged. The input dialog is dismissed in
 * every case, so a retry means opening it again.
 */
package app.fitness.callback;

import android.text.Html;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatInputValidator implements AlaDialog.ClickListener {
    private final BodyFatActivity activity;
    /**
     * Set once when the validator is built. Values 0 to 5 and 7 each have a case; any other value,
     * such as 6, matches none, so the click stores nothing and only dismisses the input dialog.
     */
    private final int mode;

    public BodyFatInputValidator(BodyFatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        AlaDialog errorDialog;
        // Shared by cases 1 and 2 to hold the truncated whole part used in their range check.
        int bodyFat;
        String text;
        String btnText;
        AlaDialog.ClickListener btnClick;

        // Read once per click, so validation sees the text from the last change the input listener
        // received.
        String value = activity.inputValue;

        // Empty input, or input starting with "." or "-", is rejected before any parsing. Other
        // non-numeric text reaches the parse calls below, which throw NumberFormatException; that
        // is caught after the switch and shown as the same error dialog.
        if (value.length() < 1 || value.startsWith(".") || value.startsWith("-")) {
            // Every error dialog in this method has the same shape: a title, a message, and one
            // button whose listener only dismisses that error dialog.
            errorDialog = new AlaDialog(activity);
            String errorString = activity.getString(2131757296);
            errorDialog.addTitle(activity.getString(2131757043));
            errorDialog.addMessage(errorString);
            btnText = activity.getString(2131756921);
            btnClick = new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog dialog) {
                    dialog.dismiss();
                }
            };
            errorDialog.addButton(100, btnText, btnClick);
            errorDialog.show();
        } else {
            // mode selects which body value is being edited
            try {
            // Each parse call inside the switch can throw NumberFormatException; the catch below
            // turns that into the plain error dialog without a range suffix.
            switch (mode) {
                case 0:
                    // unit 0 is kilograms, anything else pounds
                    if (activity.unit != 0) {
                        // Commas become dots so text typed with a comma decimal separator, such as
                        // 154,5, parses as 154.5.
                        double lbs = Double.parseDouble(value.replace(",", "."));
                        // The range check uses the truncated whole part: 88.9 becomes 88 and is
                        // rejected, while 562.9 becomes 562 and passes.
                        int lbsI = (int)lbs;

                        if (lbsI > 562 || lbsI < 89) {
                            errorDialog = new AlaDialog(activity);
                            text = activity.getString(2131757296)+" (89-562)";
                            errorDialog.addTitle(activity.getString(2131757043));
                            errorDialog.addMessage(text);
                            btnText = activity.getString(2131756921);
                            btnClick = new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog dialog) {
                                    dialog.dismiss();
                                }
                            };
                            errorDialog.addButton(100, btnText, btnClick);
                            errorDialog.show();
                        } else {
                            // Pounds are divided by 2.2 before storing, so 154 lb is stored as
                            // about 70.0; 2.2f is widened to double, so the quotient stays a
                            // double.
                            activity.weightKg = Double.parseDouble(value.replace(",", ".")) / 2.2f;
                            // Formats the typed pound value to one decimal. The locale may print a
                            // comma, which is turned into a dot so the split on a dot gives the
                            // whole and fraction parts, e.g. 154 becomes "154.0" and then ["154",
                            // "0"].
                            activity.labelsArray = String.format("%.1f", Double.parseDouble(value.replace(",", "."))).replace(",", ".").split("\\.");
                            // Builds HTML with the whole part enlarged three levels and the
                            // fraction after a normal-size dot, e.g. a large 154 followed by .0;
                            // both array slots must exist or this throws.
                            activity.retryText.setText(Html.fromHtml(new StringBuilder().append("<big><big><big>").append(activity.labelsArray[0]).append("</big></big></big>.").append(activity.labelsArray[1]).toString()));
                            // Weight here and body fat in case 1 are the only edits that call
                            // updateBodyMetrics; the other cases only store and display.
                            activity.updateBodyMetrics(false);
                        }
                    } else {
                        float kg = Float.parseFloat(value);
                        int kgI = (int)kg;

                        // Kilograms are bounded 40 to 255 on the truncated whole part, so 39.9
                        // fails and 255.9 passes.
                        if (kgI > 255 || kgI < 40) {
                            errorDialog = new AlaDialog(activity);
                            String errorString = activity.getString(2131757296)+" (40-255)";
                            errorDialog.addTitle(activity.getString(2131757043));
                            errorDialog.addMessage(errorString);
                            btnText = activity.getString(2131756921);
                            btnClick = new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog dialog) {
                                    dialog.dismiss();
                                }
                            };
                            errorDialog.addButton(100, btnText, btnClick);
                            errorDialog.show();
                        } else {
                            // The kilogram value is stored as typed and displayed with the same
                            // split-and-enlarge layout as the pound branch.
                            activity.weightKg = Double.parseDouble(value);
                            activity.labelsArray = String.format("%.1f", Double.parseDouble(value)).replace(",", ".").split("\\.");
                            activity.retryText.setText(Html.fromHtml(new StringBuilder().append("<big><big><big>").append(activity.labelsArray[0]).append("</big></big></big>.").append(activity.labelsArray[1]).toString()));
                            activity.updateBodyMetrics(false);
                        }
                    }
                    break;

                case 1:
                    // Truncation decides the range: 100.7 becomes 100 and passes, while the full
                    // 100.7 is what gets stored below.
                    bodyFat = (int)Float.parseFloat(value);
                    if (bodyFat > 100 || bodyFat < 0) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296)+" (1-100)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        // Parsed again as a double, so the stored value keeps the fraction that
                        // the integer check dropped.
                        activity.bodyFatPercent = Double.parseDouble(value);
                        // Shown to one decimal with a dot separator; 18.25 displays as 18.3
                        // because the formatter rounds half up.
                        activity.bodyFatValue.setText(String.format("%.1f", activity.bodyFatPercent).replace(",", "."));
                        activity.updateBodyMetrics(false);
                    }
                    break;

                case 2:
                    // Same truncated 0 to 100 bound as case 1, reusing the bodyFat variable.
                    bodyFat = (int)Float.parseFloat(value);
                    if (bodyFat > 100 || bodyFat < 0) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296)+" (1-100)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        // Stored and shown with a trailing percent sign; unlike cases 0 and 1,
                        // nothing is recomputed.
                        activity.muscleValue = Double.parseDouble(value);
                        activity.waterValue.setText(new StringBuilder().append(String.format("%.1f", activity.muscleValue).replace(",", ".")).append(" %").toString());
                    }
                    break;

                case 3:
                    // The float parse only feeds the range check; the stored value comes from a
                    // separate double parse below.
                    float musc = Float.parseFloat(value);
                    int muscI = (int)musc;

                    if (muscI > 100 || muscI < 0) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296) + " (1-100)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        // Label and field both come from a fresh double parse of the same text, so
                        // 42.25 is stored in full and shown as 42.3 %.
                        activity.waterPercent.setText(new StringBuilder().append(String.format("%.1f", Double.parseDouble(value)).replace(",", ".")).append(" %").toString());
                        activity.bodyWaterKg = Double.parseDouble(value);
                    }
                    break;

                case 4:
                    // Bone mass uses the same truncated 0 to 100 bound as the percentage fields.
                    float bone = Float.parseFloat(value);
                    int boneI = (int)bone;

                    if (boneI > 100 || boneI < 0) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296)+" (1-100)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        activity.boneMassKg = Double.parseDouble(value);
                        // Shown to one decimal with a trailing percent sign, the same format as
                        // cases 2, 3 and 5.
                        activity.boneMassValue.setText(new StringBuilder().append(String.format("%.1f", activity.boneMassKg).replace(",", ".")).append(" %").toString());
                    }
                    break;

                case 5:
                    // Same truncated 0 to 100 bound, here for the protein value.
                    float prot = Float.parseFloat(value);
                    int protI = (int)prot;

                    if (protI > 100 || protI < 0) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296)+" (1-100)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        activity.proteinKg = Double.parseDouble(value);
                        activity.proteinValue.setText(new StringBuilder().append(String.format("%.1f", activity.proteinKg).replace(",", ".")).append(" %").toString());
                    }
                    break;

                case 7:
                    // The widest bound in the switch: 500 to 8000 on the whole part, so 499.9
                    // truncates to 499 and is rejected.
                    float bmr = Float.parseFloat(value);
                    int bmrI = (int)bmr;

                    if (bmrI > 8000 || bmrI < 500) {
                        errorDialog = new AlaDialog(activity);
                        text = activity.getString(2131757296)+" (500-8000)";
                        errorDialog.addTitle(activity.getString(2131757043));
                        errorDialog.addMessage(text);
                        btnText = activity.getString(2131756921);
                        btnClick = new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        errorDialog.addButton(100, btnText, btnClick);
                        errorDialog.show();
                    } else {
                        activity.bmr = Double.parseDouble(value);
                        // Stored without recomputing other metrics and shown to one decimal with
                        // no unit suffix.
                        activity.bmrValue.setText(String.format("%.1f", activity.bmr).replace(",", "."));
                    }
                    break;
            }
            } catch (NumberFormatException e) {
                // Reached from whichever case was parsing when text such as 12a or 1.2.3 fails to
                // convert; the message has no range suffix because no case-specific bound applies.
                errorDialog = new AlaDialog(activity);
                errorDialog.addTitle(activity.getString(2131757043));
                errorDialog.addMessage(activity.getString(2131757296));
                btnText = activity.getString(2131756921);
                btnClick = new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog dialog) {
                        dialog.dismiss();
                    }
                };
                errorDialog.addButton(100, btnText, btnClick);
                errorDialog.show();
            }
        }
        // Runs after every branch, error paths included, so the input dialog closes whether or not
        // the value was accepted; any error dialog stays open until its own button is pressed.
        dialog.dismiss();
    }
}
