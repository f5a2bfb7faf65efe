package se.quaredex.quaredex.view;

import java.text.NumberFormat;

public class DoubleRenderer extends TablePanel.NumberRenderer
{
    NumberFormat format;

    public void setValue(Object obj)
    {
		if(format == null)
		{
            format = NumberFormat.getInstance();

        }
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        // Shows one decimal in the default locale, e.g. 3.14159 as 3.1. Non-Double values such as
        // "--" show as they are.
        setText(obj == null ? "" : obj instanceof Double ? format.format(obj) : obj.toString());
    }
    
}
