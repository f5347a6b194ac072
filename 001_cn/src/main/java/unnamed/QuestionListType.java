package unnamed;

import cn.ixtanix.model.QuestionModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class QuestionListType extends TypeToken<List<QuestionModel>> {
}
