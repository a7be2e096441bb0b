package com.zentarel.it.wespocket.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ActivityCalculatorBinding;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 计算器: a bottom sheet (not an Activity, despite the name) over the activity_calculator layout.
 * The buttons build an expression in editText, for example "12+3*2"; "=" replaces it with the
 * result ("18"), which the caller reads from editText when the sheet is cancelled. Multiplication
 * and division go before addition and subtraction.
 */
public class CalculatorActivity extends BottomSheetDialog {

    private static final String OPERATORS = "+-*/";

    public EditText editText;

    public CalculatorActivity(@NonNull Context context) {
        super(context);
    }

    /**
     * The caller inflates activity_calculator and sets it here, so the buttons are wired once the
     * content is known.
     */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        ActivityCalculatorBinding binding = ActivityCalculatorBinding.bind(view);
        editText = binding.etInput;

        Button[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (int i = 0; i < digits.length; i++) {
            final String digit = String.valueOf(i);
            digits[i].setOnClickListener(v -> setExpression(text() + digit));
        }
        binding.btnPoint.setOnClickListener(v -> point());
        binding.btnPlus.setOnClickListener(v -> operator('+'));
        binding.btnMinus.setOnClickListener(v -> operator('-'));
        binding.btnMultply.setOnClickListener(v -> operator('*'));
        binding.btnDivide.setOnClickListener(v -> operator('/'));
        binding.btnClear.setOnClickListener(v -> setExpression(""));
        binding.btnDel.setOnClickListener(v -> {
            String text = text();
            if (!text.isEmpty()) {
                setExpression(text.substring(0, text.length() - 1));
            }
        });
        binding.btnEqual.setOnClickListener(v -> equal());
    }

    private String text() {
        return editText.getText().toString();
    }

    private void setExpression(String expression) {
        editText.setError(null);
        editText.setText(expression);
        editText.setSelection(expression.length());
    }

    /**
     * Adds a decimal point unless the current number already has one; "0." when no number has
     * been started.
     */
    private void point() {
        String text = text();
        int start = text.length();
        while (start > 0 && OPERATORS.indexOf(text.charAt(start - 1)) < 0) {
            start--;
        }
        String number = text.substring(start);
        if (number.contains(".")) {
            return;
        }
        setExpression(text + (number.isEmpty() ? "0." : "."));
    }

    /**
     * An operator follows a number; pressed right after another operator it replaces it. Only
     * "-" may start an expression, as a sign.
     */
    private void operator(char operator) {
        String text = text();
        if (text.isEmpty() || text.equals("-")) {
            if (operator == '-') {
                setExpression("-");
            }
            return;
        }
        char last = text.charAt(text.length() - 1);
        if (OPERATORS.indexOf(last) >= 0) {
            text = text.substring(0, text.length() - 1);
        }
        setExpression(text + operator);
    }

    private void equal() {
        String text = text();
        if (text.isEmpty()) {
            return;
        }
        try {
            setExpression(evaluate(text).stripTrailingZeros().toPlainString());
        } catch (ArithmeticException | NumberFormatException e) {
            // Division by zero or an unfinished expression such as "5+": the expression stays.
            editText.setError(getContext().getString(R.string.count_result_error));
        }
    }

    /**
     * Evaluates numbers joined by + - * /, a number optionally signed with "-". Throws
     * NumberFormatException for anything else and ArithmeticException for division by zero.
     */
    static BigDecimal evaluate(String expression) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal term = null;
        char pending = '+';
        int i = 0;
        int length = expression.length();
        while (true) {
            int start = i;
            if (i < length && expression.charAt(i) == '-') {
                i++;
            }
            while (i < length && (Character.isDigit(expression.charAt(i)) || expression.charAt(i) == '.')) {
                i++;
            }
            BigDecimal number = new BigDecimal(expression.substring(start, i));
            if (pending == '*') {
                term = term.multiply(number);
            } else if (pending == '/') {
                term = term.divide(number, MathContext.DECIMAL64);
            } else {
                if (term != null) {
                    sum = sum.add(term);
                }
                term = pending == '-' ? number.negate() : number;
            }
            if (i == length) {
                return sum.add(term);
            }
            pending = expression.charAt(i++);
            if (OPERATORS.indexOf(pending) < 0) {
                throw new NumberFormatException(expression);
            }
        }
    }
}
