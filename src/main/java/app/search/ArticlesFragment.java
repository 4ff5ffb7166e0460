package app.search;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ArticleItem;
import app.ui.adapters.ArticleListAdapter;

import database.AppDatabase;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

/**
 * The content database's articles as cards, on the search screen's articles page and on the
 * articles screen, which passes its card layout as the "card_layout" argument. A card's action
 * button shows the whole article.
 */
public class ArticlesFragment extends Fragment {
    private ArrayList<ArticleItem> articles;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        articles = AppDatabase.getInstance(getContext()).getArticles();
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        int cardLayout = getArguments() == null ? R.layout.article_cardview : getArguments().getInt("card_layout");
        list.setAdapter(new ArticleListAdapter(cardLayout, getActivity(), articles, (view, position) -> showArticle(position)));
        return list;
    }

    private void showArticle(int position) {
        new AlertDialog.Builder(getContext())
                .setTitle(articles.get(position).getTitle())
                .setMessage(articles.get(position).getDescription())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
