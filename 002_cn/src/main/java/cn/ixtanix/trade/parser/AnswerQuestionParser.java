package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.model.QuestionModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The questions a buyer answers before buying a show (ProjQuestion/QuestionList.aspx): a list of
 * questions, each with its answers and which of them is right.
 */
public class AnswerQuestionParser extends BaseJsonParser {

    public List<QuestionModel> questionList;

    /**
     * Returns 1 when the body was read and 0 when it was not; questionList then keeps its value.
     */
    @Override
    public int parser(String result) {
        try {
            questionList = gson.fromJson(result, new TypeToken<List<QuestionModel>>() {
            }.getType());
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
