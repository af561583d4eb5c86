package com.midanor.dtcomment.module;

import com.midanor.annotation.Module;

/**
 * @brief 评论模块入口类
 */
@Module("Comment")
public class CommentModule {


}
